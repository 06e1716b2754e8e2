package com.ralvalor.im.lib.historyfile.util;

import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.lib.filemanage.model.HistoryFileCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Finds messages in the history files by date.
 */
public class DataSourceFilter {

    /**
     * The message with the id, null when the files hold none.
     */
    public static TalkMessageBean findMessageBeanWithId(Map<HistoryFileCategory, List<TalkMessageBean>> datas, long msgId) {
        // A null map means there are no files, so there is nothing to search.
        if (datas == null) {
            return null;
        }
        // Every date is searched. When an id repeats, the first match in the map's iteration order
        // wins.
        for (List<TalkMessageBean> beans : datas.values()) {
            for (TalkMessageBean bean : beans) {
                if (bean.getId() == msgId) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * The checked messages, date by date in the map's order.
     */
    public static List<TalkMessageBean> findChecked(Map<HistoryFileCategory, List<TalkMessageBean>> datas) {
        // A map with nothing checked gives an empty list, not null.
        List<TalkMessageBean> checked = new ArrayList<>();
        for (List<TalkMessageBean> beans : datas.values()) {
            for (TalkMessageBean bean : beans) {
                if (bean.isChecked()) {
                    checked.add(bean);
                }
            }
        }
        return checked;
    }
}
