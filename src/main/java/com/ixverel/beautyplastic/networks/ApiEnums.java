/*
 * Holds four enums that each tie a constant to one fixed string, set once by the private
 * constructor and read back through getValue(). Callers should use getValue() rather than name(),
 * since the two differ: SORT.HIGH_PRICE gives "high_price".
 */
package com.ixverel.beautyplastic.networks;

public class ApiEnums {

    public enum MAIN_CATEGORY {
        /**
         * A constant's name and its string need not match: REVIEW carries "reviews" and
         * SURGERY_TALKS carries "stalks".
         */
        POPULAR("popular"), REVIEW("reviews"), SURGERY_TALKS("stalks"), TALKS("talks"), EVENT("events"), HOSPITAL("hospitals");
        private String value;

        private MAIN_CATEGORY(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum SUB_CATEGORY {
        /**
         * PS_TALK and ANONYMOUS_19 carry digit strings rather than words, but getValue() still
         * returns a String, so a caller needing a number must parse it.
         */
        POPULAR("popular"), NEW("new"), PS_TALK("61"), ANONYMOUS_19("73");
        private String value;

        private SUB_CATEGORY(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum DATA_TYPE {
        SURGERY_TALK_DETAIL("stalk.detail"), SURGERY_TALK_CELL("stalk.cell"), REVIEW_DETAIL("review.detail");
        private String value;

        private DATA_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum SORT {
        POPULAR("popular"), RECENT("recent"), HIGH_PRICE("high_price"), LOW_PRICE("low_price"), BEST("best");
        private String value;

        private SORT(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }


}
