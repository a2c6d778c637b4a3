package base;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** Turns the database plug-in's kept entities into the wrappers the pages use, and back. */
public abstract class BaseConverter<W, E> {
    public abstract W toWrapper(@NonNull E entity);

    public abstract E toEntity(@NonNull W wrapper);

    /** The wrappers of the entities, in their order; null or empty gives an empty list. */
    public List<W> toWrapperList(List<E> entities) {
        List<W> list = new ArrayList<>();
        if (entities != null) {
            for (E entity : entities) list.add(toWrapper(entity));
        }
        return list;
    }
}
