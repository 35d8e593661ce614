/*
 * Describes one function button: a title, an int resource id, and an IFunc callback whose invoke
 * runs the button's action. The no-arg constructor leaves all three null or 0 until the setters
 * fill them.
 */
package com.fenvolin.common.model;

public class FuncBtnModel {

    private String mTitle;
    private int resId;
    private IFunc mIFunc;

    public FuncBtnModel() {

    }

    public FuncBtnModel(String title, int resId, IFunc iFunc) {
        this.mTitle = title;
        this.resId = resId;
        this.mIFunc = iFunc;
    }

    public IFunc getIFunc() {
        return mIFunc;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setIFunc(IFunc IFunc) {
        mIFunc = IFunc;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public interface IFunc {
        void invoke();
    }

}
