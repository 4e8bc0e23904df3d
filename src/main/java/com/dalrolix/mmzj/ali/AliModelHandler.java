/*
 * BaseModelHandler subclass that adds no members of its own.
 */
package com.dalrolix.mmzj.ali;

import com.dalrolix.common.base.BaseModelHandler;

public class AliModelHandler extends BaseModelHandler {
}
