/*
 * Web message holding either text (type 0) or bytes (type 1), plus message ports; which
 * constructor is used fixes the type in a final field. getAsString checks the stored type first,
 * so calling it on a byte payload throws IllegalStateException. Neither constructor checks the
 * ports for null.
 */
package web.view;

public class WebMessagePayload {
    private final String text;
    private final byte[] bytes;
    private final MessagePort[] ports;
    private final int type;

    /**
     * Throws unless the accessor's expected type matches the type fixed at construction.
     */
    private void checkType(int expected) {
        if (expected != this.type) {
            throw new IllegalStateException("Wrong data accessor type detected. " + this.typeName(this.type) + " expected, but got " + this.typeName(expected));
        }
    }

    private String typeName(int type) {
        switch (type) {
            case 0:
                return "String";
            case 1:
                return "ArrayBuffer";
            default:
                return "Unknown";
        }
    }

    public String getAsString() {
        this.checkType(0);
        return this.text;
    }

    public WebMessagePayload(String text, MessagePort[] ports) {
        this.text = text;
        this.bytes = null;
        this.ports = ports;
        this.type = 0;
    }
    /**
     * Byte payloads reject null with NullPointerException, whereas the string constructor accepts
     * null text.
     */
    public WebMessagePayload(byte[] bytes, MessagePort[] ports) {
        if (bytes == null) {
            throw new NullPointerException();
        }
        this.bytes = bytes;
        this.text = null;
        this.ports = ports;
        this.type = 1;
    }
}
