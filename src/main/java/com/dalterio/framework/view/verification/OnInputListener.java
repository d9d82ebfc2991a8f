package com.dalterio.framework.view.verification;

/**
 * {@link SplitEditText} 的输入监听
 */
public interface OnInputListener {

    /**
     * 每个格子都填满时调用
     */
    void onInputFinished(String text);

    /**
     * 内容每次变化时调用
     */
    void onInputChanged(String text);
}
