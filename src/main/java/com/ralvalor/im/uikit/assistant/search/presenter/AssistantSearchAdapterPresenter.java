/*
 * Presenter marker for the search adapter, adding no methods to Presenter.
 */
package com.ralvalor.im.uikit.assistant.search.presenter;

import com.ralvalor.im.base.frame.Presenter;

public interface AssistantSearchAdapterPresenter extends Presenter{
}
