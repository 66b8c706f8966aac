/*
 * Adds no fields, so it carries only the request settings inherited from BaseParamModel.
 */
package com.drarono.autoownershome.baseapi.parammodel;

import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;

public class ActiveMobileParamModel extends BaseParamModel{
}
