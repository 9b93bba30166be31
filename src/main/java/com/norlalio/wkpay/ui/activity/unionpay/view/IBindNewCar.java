/*
 * View callbacks for the bind result and the list of bank names.
 */
package com.norlalio.wkpay.ui.activity.unionpay.view;

import java.util.List;

public interface IBindNewCar {
    void bindNewCar(String url);

    /**
     * 显示银行列表
     */
    void showBank(List<String> bankname);
}
