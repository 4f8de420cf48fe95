/*
 * Holds one of several roles, chosen by state when it is built, and exposes each through the
 * interface methods that role uses. As a SQL query, getSql returns the tag string and bindArgs
 * binds the resource array to a statement. As a file lock, acquire blocks until it holds an
 * exclusive lock on a file in the app's files directory, and release must later be called on the
 * returned instance. The c, k and d methods forward results to the objects stored in tag and
 * resource.
 */
package app.lock;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.a7;
import com.google.android.gms.internal.ads.cq1;
import com.google.android.gms.internal.ads.el0;
import com.google.android.gms.internal.ads.gb0;
import com.google.android.gms.internal.ads.gs1;
import com.google.android.gms.internal.ads.hv1;
import com.google.android.gms.internal.ads.jc1;
import com.google.android.gms.internal.ads.js1;
import com.google.android.gms.internal.ads.kr0;
import com.google.android.gms.internal.ads.ma1;
import com.google.android.gms.internal.ads.mt0;
import com.google.android.gms.internal.ads.oq1;
import com.google.android.gms.internal.ads.qp2;
import com.google.android.gms.internal.ads.s42;
import com.google.android.gms.internal.ads.vv0;
import com.google.android.gms.internal.ads.wv0;
import com.google.android.gms.internal.ads.yq;
import com.google.android.gms.internal.ads.yr1;
import com.google.android.gms.internal.ads.yw0;

import app.sqlite.SqliteStatement;
import app.wrapper.ValueBox;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * Shared holder whose meaning depends on {@link #state}: a cross-process file lock,
 * a SQL query with its bound arguments, or the data of an ads callback.
 */
public final class CrossProcessLock implements SqlQuery, s42, wv0, mt0, yw0 {

    /**
     * Selects which role the instance plays: 0 or 1 is a SQL query, 3 an el0 callback, 6 the zza
     * branch, 7 holds an hv1, 9 a file lock. Methods other than zza cast tag and resource
     * without checking state, so calling one that doesn't match the role throws
     * ClassCastException.
     */
    public int state;
    /**
     * Holds the role's main object: the bound-argument array, the FileLock, the el0 owner or the
     * ma1 holder, depending on state.
     */
    public final Object resource;
    /**
     * Holds the role's second object: the SQL string, the FileChannel, the function name or the
     * jc1 request.
     */
    public Object tag;

    public CrossProcessLock(hv1 value) {
        state = 7;
        resource = value;
    }

    public CrossProcessLock(Object tag, int state, Object resource) {
        this.state = state;
        this.tag = tag;
        this.resource = resource;
    }

    public CrossProcessLock(String query, a7 statement) {
        state = 1;
        tag = query;
        resource = statement;
    }

    /**
     * State 0 with a null argument array, so bindArgs returns at once and the query runs without
     * parameters.
     */
    public CrossProcessLock(String query) {
        this(query, 0, null);
    }

    public CrossProcessLock(el0 el, String function) {
        state = 3;
        resource = el;
        tag = function;
    }

    @Override
    public final void bindArgs(SqliteStatement statement) {
        Object[] arr = (Object[]) resource;
        if (arr == null) {
            return;
        }
        // SQLite parameter indexes start at 1, so arr {5L, "x"} binds 5 at index 1 and "x" at
        // index 2.
        for (int i = 0, argsLen = arr.length; i < argsLen; ++i) {
            Object arg = arr[i];
            int index = i + 1;
            if (arg == null) {
                statement.bindNull(index);
            } else if (arg instanceof byte[]) {
                statement.bindBlob(index, (byte[]) arg);
            } else if (arg instanceof Float) {
                // A Float is widened to double before binding.
                statement.bindDouble(((Float) arg).floatValue(), index);
            } else if (arg instanceof Double) {
                statement.bindDouble(((Double) arg).doubleValue(), index);
            } else if (arg instanceof Long) {
                statement.bindLong(index, ((Long) arg).longValue());
            } else if (arg instanceof Integer) {
                // Integer, Short and Byte are all widened and bound as long values.
                statement.bindLong(index, ((Integer) arg).intValue());
            } else if (arg instanceof Short) {
                statement.bindLong(index, ((Short) arg).shortValue());
            } else if (arg instanceof Byte) {
                statement.bindLong(index, ((Byte) arg).byteValue());
            } else if (arg instanceof String) {
                statement.bindString((String) arg, index);
            } else if (arg instanceof Boolean) {
                // A Boolean is stored as the integer 1 or 0.
                statement.bindLong(index, (Boolean) arg ? 1L : 0L);
            } else {
                // An unsupported type such as Character stops the loop here; arguments at lower
                // indexes stay bound.
                throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
            }
        }
    }

    @Override
    public final String getSql() {
        return (String) tag;
    }

    @Override
    public final void c(Object result) {
        // c receives the success value as a String, while k passes null in its place, so both
        // outcomes report through the same call with the tag as function name.
        String value = (String) result;
        el0 owner = (el0) resource;
        owner.o.a(owner.n.b(owner.l, owner.m, false, (String) tag, value, owner.m.d));
    }

    @Override
    public final void k(Throwable t) {
        el0 owner = (el0) resource;
        owner.o.a(owner.n.b(owner.l, owner.m, false, (String) tag, null, owner.m.d));
    }

    public static CrossProcessLock acquire(Context context) {
        FileChannel fileChannel = null;
        FileLock fileLock = null;
        try {
            File lockFile = new File(context.getFilesDir(), "generatefid.lock");
            fileChannel = new RandomAccessFile(lockFile, "rw").getChannel();
            // Blocks until no other process holds the lock on this file.
            fileLock = fileChannel.lock(); // locks file, which blocks

            // The channel goes in tag and the lock in resource; release reads them back from the
            // same fields.
            return new CrossProcessLock(fileChannel, 9, fileLock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            // Error is caught as well, and whatever was opened is released before returning null,
            // so callers must handle a null result.
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException ex) {
                    // ignored
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException ex) {
                    // ignored
                }
            }
            return null;
        }
    }

    public final void release() {
        // The lock is released before its channel is closed; an IOException from either is logged,
        // not rethrown.
        try {
            ((FileLock) resource).release();
            ((FileChannel) tag).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    @Override
    public final void d(boolean enabled, Context context, kr0 listener) throws vv0 {
        jc1 request = (jc1) tag;
        ma1 holder = (ma1) resource;
        try {
            ((oq1) holder.b).b(enabled);
            // When request.c.j is below the configured integer, W is called with no arguments;
            // otherwise G is called with the context wrapped in a ValueBox.
            if (request.c.j < ((Integer) zzba.zzc().a(yq.v0)).intValue()) {
                oq1 adapter = (oq1) holder.b;
                try {
                    adapter.a.W();
                } catch (Throwable t) {
                    // Any Throwable from the adapter is wrapped in cq1 so the outer catch can log
                    // and rethrow it as vv0 with the original cause.
                    throw new cq1(t);
                }
            } else {
                oq1 adapter = (oq1) holder.b;
                try {
                    adapter.a.G(new ValueBox<>(context));
                } catch (Throwable t) {
                    throw new cq1(t);
                }
            }
            return;
        } catch (cq1 e) {
            gb0.zzi("Cannot show interstitial.");
            throw new vv0(e.getCause());
        }
    }

    @Override
    public final void zza(Object o) {
        switch (state) {
            // State 6 passes the yr1 fields h and i together with the stored error to the given
            // js1.
            case 6: {
                yr1 source = (yr1) tag;
                Throwable error = (Throwable) resource;
                ((js1) o).n((gs1) source.h, source.i, error);
                return;
            }
            // Every other state only casts o to qp2, so an argument of another type throws
            // ClassCastException.
            default: {
                qp2 value = (qp2) o;
            }
        }
    }
}
