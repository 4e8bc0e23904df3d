/*
 * Empty interface with no methods, so implementers take on no obligations.
 */
package com.dalrolix.common.base.interfaces;

public interface IBaseModelHandler {
}
