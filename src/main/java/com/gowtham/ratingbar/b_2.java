package com.gowtham.ratingbar;

public interface b_2 {

    // Stateless implementation shared as a single instance.
    final class a_2 implements b_2 {

        public static final b_2.a_2 a = new b_2.a_2();

        /**
         * The private constructor keeps `a` the only instance.
         */
        private a_2() {
        }
    }
}
