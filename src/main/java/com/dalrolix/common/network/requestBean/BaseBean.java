/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.dalrolix.common.network.requestBean;

public class BaseBean {
}
