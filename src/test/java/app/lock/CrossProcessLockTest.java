/*
 * Robolectric tests for three uses of CrossProcessLock chosen by constructor arguments: a
 * parameterised SQL statement, a lock acquired from a Context, and objects wired to classes from
 * the gms ads packages. The first test binds each supported argument type into an in-memory table
 * and reads it back. The second checks that acquire returns null while the lock is held. The third
 * records which values reach the test's callbacks.
 */
package app.lock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.sqlite.FrameworkSqliteStatement;
import app.wrapper.ValueBox;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.el0;
import com.google.android.gms.internal.ads.gs1;
import com.google.android.gms.internal.ads.jc1;
import com.google.android.gms.internal.ads.js1;
import com.google.android.gms.internal.ads.ma1;
import com.google.android.gms.internal.ads.oq1;
import com.google.android.gms.internal.ads.vv0;
import com.google.android.gms.internal.ads.yq;
import com.google.android.gms.internal.ads.yr1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * With a plain Application, Robolectric does not create the manifest's application class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrossProcessLockTest {

    @Test
    public void bindArgsWritesSupportedTypesAndRejectsOthers() {
        // create(null) opens an in-memory database.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // The columns have no declared type, so SQLite keeps each value's storage class as it was
        // bound.
        db.execSQL("CREATE TABLE t (a, b, c, d, e, f, g, h, i, j)");
        String sql = "INSERT INTO t VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        SQLiteStatement stmt = db.compileStatement(sql);
        // One value per binding type: null, blob, float, double, long, int, short, byte, String
        // and boolean.
        Object[] args = {null, new byte[] {1, 2}, 0.5f, 1.25, 1L << 40, 7, (short) 8, (byte) 9, "s", true};
        new CrossProcessLock(sql, 0, args).bindArgs(new FrameworkSqliteStatement(stmt));
        stmt.executeInsert();
        try (Cursor c = db.rawQuery("SELECT * FROM t", null)) {
            c.moveToFirst();
            assertEquals(Cursor.FIELD_TYPE_NULL, c.getType(0));
            assertArrayEquals(new byte[] {1, 2}, c.getBlob(1));
            // 0.5f widens exactly to a double, so a zero delta is enough.
            assertEquals(0.5, c.getDouble(2), 0);
            assertEquals(1.25, c.getDouble(3), 0);
            assertEquals(1L << 40, c.getLong(4));
            // int, short and byte all read back as integers.
            assertEquals("7 8 9", c.getInt(5) + " " + c.getInt(6) + " " + c.getInt(7));
            assertEquals("s", c.getString(8));
            // The boolean true is expected to be stored as 1.
            assertEquals(1, c.getInt(9));
        }
        try {
            // A Character is not an accepted type, so bindArgs is expected to throw
            // IllegalArgumentException.
            new CrossProcessLock(sql, 0, new Object[] {'x'}).bindArgs(new FrameworkSqliteStatement(stmt));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void secondAcquireFailsWhileLockIsHeld() {
        Context ctx = RuntimeEnvironment.getApplication();
        CrossProcessLock held = CrossProcessLock.acquire(ctx);
        assertNotNull(held);
        // While held is not released, a second acquire on the same Context is expected to return
        // null.
        assertNull(CrossProcessLock.acquire(ctx));
        held.release();
        // After release, acquire succeeds again, and releasing at once leaves the lock free.
        CrossProcessLock.acquire(ctx).release();
    }

    @Test
    public void adsRolesRunThroughTheStandIns() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Collects every value that the callbacks below receive, in order.
        List<Object> calls = new ArrayList<>();
        oq1 adapter = new oq1();
        adapter.a = new oq1.Adapter() {
            @Override public void W() { calls.add("W"); }
            @Override public void G(ValueBox<?> box) { calls.add(box.value); }
        };
        ma1 holder = new ma1();
        holder.b = adapter;
        jc1 request = new jc1();
        request.c = new jc1.Config();
        CrossProcessLock show = new CrossProcessLock(request, 0, holder);
        // The threshold is read at run time, and the two runs sit one below it and exactly at it.
        int threshold = (Integer) zzba.zzc().a(yq.v0);
        request.c.j = threshold - 1;
        show.d(true, ctx, null);
        request.c.j = threshold;
        show.d(true, ctx, null);
        // The run below the threshold is expected to reach W, and the run at it to hand G a box
        // whose value is the Context.
        assertEquals(Arrays.asList("W", ctx), calls);

        // With both methods throwing, each run is expected to raise vv0 with this exact exception
        // as its cause.
        RuntimeException boom = new RuntimeException();
        adapter.a = new oq1.Adapter() {
            @Override public void W() { throw boom; }
            @Override public void G(ValueBox<?> box) { throw boom; }
        };
        for (int j : new int[] {threshold - 1, threshold}) {
            request.c.j = j;
            try {
                show.d(true, ctx, null);
                fail();
            } catch (vv0 e) {
                assertSame(boom, e.getCause());
            }
        }

        calls.clear();
        el0 owner = new el0();
        owner.m = new el0.Info();
        owner.m.d = "d";
        // The formatter joins function, result and d with colons, so each recorded string shows
        // which values reached it.
        owner.n = (l, m, flag, function, result, d) -> function + ":" + result + ":" + d;
        owner.o = calls::add;
        CrossProcessLock callback = new CrossProcessLock(owner, "fn");
        callback.c("ok");
        callback.k(new Exception());
        // A success records its value and a failure records null in the result slot.
        assertEquals(Arrays.asList("fn:ok:d", "fn:null:d"), calls);

        calls.clear();
        yr1 source = new yr1();
        source.h = new gs1();
        source.i = "info";
        Exception error = new Exception();
        // The lambda records its three arguments; the expected order is source.h, the info string,
        // then the exact error passed in.
        new CrossProcessLock(source, 6, error).zza((js1) (r, info, t) -> calls.addAll(Arrays.asList(r, info, t)));
        assertEquals(Arrays.asList(source.h, "info", error), calls);
    }
}
