package com.drarono.template.commonlib.json;

/**
 * 解析Json字符串，返回适当类型的结果。
 *
 *
 * @param <Result>
 *            例如String， Boolean类型。
 */
public interface JsonParser<Result> {
    /**
     * Any Exception may escape, so callers must handle parse failure themselves.
     */
    public Result parseJsonToResult(final String jsonResult) throws Exception;
}
