package zuo.biao.library.base;

import java.io.Serializable;

/** Stand-in for ZBLibrary's BaseModel: base of the app's data models. */
public abstract class BaseModel implements Serializable {
    /** A model is usable when it is present. */
    public static boolean isCorrect(BaseModel data) {
        return data != null;
    }
}
