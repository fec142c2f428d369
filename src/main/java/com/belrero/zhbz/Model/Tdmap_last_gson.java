/*
 * Declares an empty class whose only member is an empty inner class named Mydata.
 */
package com.belrero.zhbz.Model;

public class Tdmap_last_gson {

    class Mydata {
    }
}
