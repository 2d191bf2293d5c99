package app.datastore.io;

import app.functional.o_2;

public interface DataTransform {
    Object apply(o_2 function, fa.d_2 continuation);
}
