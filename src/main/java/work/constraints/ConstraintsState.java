/*
 * Models whether a work item's constraints hold. ConstraintsMet is one shared instance, while
 * ConstraintsNotMet carries an integer reason and compares by that value. Subclasses pass a null
 * marker to the public constructor, which ignores it and delegates to the private one.
 */
package work.constraints;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ConstraintsState {
    private ConstraintsState() {
    }

    public static final class ConstraintsMet extends ConstraintsState {
        public static final ConstraintsMet INSTANCE = new ConstraintsMet();

        /**
         * Private, so INSTANCE is the only ConstraintsMet and identity comparison is enough.
         */
        private ConstraintsMet() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class ConstraintsNotMet extends ConstraintsState {
        private final int reason;

        public ConstraintsNotMet(int reason) {
            super((DefaultConstructorMarker) null);
            this.reason = reason;
        }

        public final int getReason() {
            return this.reason;
        }

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof ConstraintsNotMet) && this.reason == ((ConstraintsNotMet) obj).reason;
        }

        @Override // java.lang.Object
        public int hashCode() {
            return Integer.hashCode(this.reason);
        }

        @Override // java.lang.Object
        public String toString() {
            return "ConstraintsNotMet(reason=" + this.reason + ')';
        }
    }

    public ConstraintsState(DefaultConstructorMarker marker) {
        this();
    }
}
