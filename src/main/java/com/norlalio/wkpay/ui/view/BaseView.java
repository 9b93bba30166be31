/*
 * Empty marker interface for view contracts that presenters are typed by; it declares no methods.
 */
package com.norlalio.wkpay.ui.view;

public interface BaseView {
}
