package com.velviria.almanac.modelnterface.comment;

/** A value kept as JSON text: written by {@link #toJson}, read back into this object by {@link #toBean}. */
public interface IJsonable<T> {
    String toJson();

    T toBean(String json);
}
