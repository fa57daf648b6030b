/*
 * Models an action outcome as one of two stateless singletons, Fail or Success, each reachable
 * only through its INSTANCE field because the constructors are private.
 */
package com.ixverel.beautyplastic.domain.usecase.action;

public interface ActionResult {

    /**
     * 액션 실행에 실패했을 때 반환.
     */
    public static final class Fail implements ActionResult {

        public static final Fail INSTANCE = new Fail();

        private Fail() {
        }

        /**
         * Equality is by type rather than identity; since INSTANCE is the only Fail, the constant
         * hash code stays consistent with equals.
         */
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Fail)) return false;
            return true;
        }

        public int hashCode() {
            return 329507528;
        }

        public String toString() {
            return "Fail";
        }
    }

    /**
     * 액션 실행에 성공했을 때 반환.
     */
    public static final class Success implements ActionResult {

        public static final Success INSTANCE = new Success();

        private Success() {
        }

        /**
         * Same type-based equality as Fail, paired with its own constant hash.
         */
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Success)) return false;
            return true;
        }

        public int hashCode() {
            return 1578015769;
        }

        public String toString() {
            return "Success";
        }
    }

}
