/* Stand-in for the game engine: a file of a given kind. This base reads the path as a file on
 * disk; the Android side reads its assets. */
package files;

import app.Engine;
import app.Files;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class FileHandle {
    protected final String path;
    protected final Files.FileType type;

    public FileHandle(String path, Files.FileType type) {
        this.path = path;
        this.type = type;
    }

    public String path() {
        return path;
    }

    public InputStream read() throws IOException {
        return new FileInputStream(path);
    }

    public byte[] readBytes() {
        try (InputStream in = read()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException("Error reading file: " + path + " (" + type + ")", e);
        }
    }

    public String readString() {
        return new String(readBytes(), StandardCharsets.UTF_8);
    }

    /** The file of that name in this file's folder, of the same kind. */
    public FileHandle sibling(String name) {
        int slash = path.lastIndexOf('/');
        return Engine.files.get(path.substring(0, slash + 1) + name, type);
    }
}
