/*
 * Base class for a typed request that supplies its own params, builds its converter once, and
 * turns a transporter's ResultParam into the response type through parse.
 */
package com.dallevex.mtp.data;

import com.dallevex.mtp.data.convert.Converter;
import com.dallevex.mtp.data.exception.NoParserException;
import com.dallevex.mtp.data.transporter.param.Params;
import com.dallevex.mtp.data.transporter.param.ResultParam;

import lombok.SneakyThrows;

public abstract class DataRequest<P extends Params, R extends ResultParam<?>, Rsp>  {

    private Converter<R, Rsp> parser;

    public DataRequest() {
        // createParser runs inside the base constructor, before subclass field initializers, so an
        // override must not depend on subclass fields.
        parser = createParser();
    }


    /**
     * 解析数据
     * @param param 加载到的数据
     * @return 转换后的数据
     * @throws NoParserException 没有转换器而抛出的异常
     */
    @SneakyThrows
    public Rsp parse(R param) {
        // A null parser fails only when parse is called, not at construction.
        if (parser == null) {
            throw new NoParserException("result parser is null");
        }
        return parser.convert(param);
    }

    protected abstract Converter<R, Rsp> createParser();

    public abstract P getParams();

    public abstract void onResult(Rsp response);

}
