/*
 * Abstract one-way conversion from a source value to a target value.
 */
package com.dallevex.mtp.data.convert;

/**
 * 转换器，将{@code Source}转换为{@code Target}
 *
 */
abstract public class Converter<Source, Target> {

    public abstract Target convert(Source response);
}
