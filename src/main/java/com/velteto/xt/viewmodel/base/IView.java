/*
 * Empty marker interface; it declares no methods and adds no contract.
 */
package com.velteto.xt.viewmodel.base;

public interface IView{

}
