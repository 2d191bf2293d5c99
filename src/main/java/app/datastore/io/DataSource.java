package app.datastore.io;

import app.functional.o_2;

public interface DataSource {
    bb.e_2 getData();

    Object updateData(o_2 function, fa.d_2 continuation);
}
