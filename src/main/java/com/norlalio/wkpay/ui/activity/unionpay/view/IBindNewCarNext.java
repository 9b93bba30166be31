/*
 * The view type of BindNewCarNextPresneter; it declares no methods.
 */
package com.norlalio.wkpay.ui.activity.unionpay.view;

public interface IBindNewCarNext {
}
