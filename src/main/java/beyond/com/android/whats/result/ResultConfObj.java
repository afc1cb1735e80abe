/*
 * Holds the payload of a configure result: lists of templates, configures, HTML error entries and
 * analysis judge entries, carried in the result field of ResultConfigure.
 */
package beyond.com.android.whats.result;

import beyond.com.android.whats.greendao.bean.ConfigureAnalysisJudgeEntity;
import beyond.com.android.whats.greendao.bean.ConfiguresEntity;
import beyond.com.android.whats.greendao.bean.HtmlErrorEntity;
import beyond.com.android.whats.greendao.bean.TemplateEntity;

import java.util.List;

/**
 * @function: 对应结果的实例实体类
 */
public class ResultConfObj {
    public List<TemplateEntity> templates;
    public List<ConfiguresEntity> configures;
    public List<HtmlErrorEntity> configureAnalysisHtmlError;
    public List<ConfigureAnalysisJudgeEntity> configureAnalysisJudgeLists;

}
