package com.brilarix.pdascan.module.putaway.model;

import com.brilarix.baselibs.mvp.BaseModel;
import com.brilarix.baselibs.mvp.IModel;

/**
 * @description 货品上架-Model实现类
 */

public class PAGoodsModel extends BaseModel implements IModel {
}
