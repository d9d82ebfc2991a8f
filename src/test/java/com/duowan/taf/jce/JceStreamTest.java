/*
 * Checks the JCE binary streams. roundTrip writes a struct to a JceOutputStream and reads the
 * bytes back into a blank struct of the same type. The first test round-trips three structs that
 * between them use longs, ints, shorts, strings, nested structs, lists and a map, and compares
 * each result with equals. The second test writes tags by hand. It shows that absent optional tags
 * leave a struct's defaults or current values alone, and that reading an absent required tag
 * throws JceDecodeException.
 */
package com.duowan.taf.jce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import com.dallevex.berry.network.jce.GameCeterResponse;
import com.dallevex.berry.network.jce.GameCoupon;
import com.dallevex.berry.network.jce.GetCategoryIdReq;
import com.dallevex.berry.network.jce.GetGlobalConfigRsp;
import com.dallevex.berry.network.jce.GetMinorRestrictRsp;
import com.dallevex.berry.network.jce.GetMyPickedGameCouponRsp;
import com.dallevex.mtp.hyns.api.UserId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class JceStreamTest {

    /**
     * The caller supplies the blank instance, so this generic helper needs no reflection. readFrom
     * fills that instance, and the same object is returned.
     */
    private static <T extends JceStruct> T roundTrip(T in, T out) {
        JceOutputStream os = new JceOutputStream();
        in.writeTo(os);
        out.readFrom(new JceInputStream(os.toByteArray()));
        return out;
    }

    @Test
    public void structsWithEveryFieldTypeReadBackEqual() {
        GameCoupon coupon = new GameCoupon();
        coupon.couponId = 5_000_000_000L;   // needs 8 bytes
        coupon.gameId = -70000;             // needs 4 bytes
        coupon.couponMinPrice = 300;        // needs 2 bytes
        // A non-ASCII name checks that strings are encoded to bytes and decoded back without loss.
        coupon.couponName = "满减券";
        coupon.canotUseReason = new String(new char[300]).replace('\0', 'x'); // 4-byte length, tag 24
        coupon.leavingCount = 1;
        GetMyPickedGameCouponRsp coupons = new GetMyPickedGameCouponRsp(new GameCeterResponse(0, "ok"),
                new ArrayList<>(Arrays.asList(coupon, new GameCoupon())), -2L, "https://pay", null);
        GetMyPickedGameCouponRsp readCoupons = roundTrip(coupons, new GetMyPickedGameCouponRsp());
        assertEquals(coupons, readCoupons);
        // The long string is checked on its own, because it uses a different length encoding from
        // the short name.
        assertEquals(coupon.canotUseReason, readCoupons.coupons.get(0).canotUseReason);

        Map<String, String> noService = new HashMap<>();
        noService.put("key1", "22~24");
        noService.put("key2", "0~8");
        GetGlobalConfigRsp config = new GetGlobalConfigRsp(new GameCeterResponse(3, "x"), "{}", 1, 3, 43200,
                1, 10800, 5400, noService, 3600, 60, 1, 99L, "p");
        assertEquals(config, roundTrip(config, new GetGlobalConfigRsp()));

        UserId user = new UserId();
        user.setLUid(42L);
        user.setSGuid("guid");
        // The list holds 0 and 123456 as well as 7, so elements of different encoded sizes sit in
        // one list.
        GetCategoryIdReq categories = new GetCategoryIdReq(user, new ArrayList<>(Arrays.asList(7, 0, 123456)));
        assertEquals(categories, roundTrip(categories, new GetCategoryIdReq()));
    }

    @Test
    public void absentOptionalTagsReadAsTheDefault() {
        // only canLogin (tag 2) and nick (tag 5) are on the wire; a null string writes nothing
        JceOutputStream os = new JceOutputStream();
        os.write(1, 2);
        os.write((String) null, 3);
        os.write("nick", 5);
        GetMinorRestrictRsp rsp = new GetMinorRestrictRsp();
        // remainTime is set before the read and is not on the wire, so the read must leave 77 in
        // place rather than reset it.
        rsp.remainTime = 77L;
        rsp.readFrom(new JceInputStream(os.toByteArray()));
        assertEquals(0, rsp.res);
        assertNull(rsp.msg);
        assertEquals(1, rsp.canLogin);
        assertEquals(77L, rsp.remainTime);
        assertEquals("nick", rsp.nick);
        assertNull(rsp.huyaId);

        JceInputStream is = new JceInputStream(os.toByteArray());
        // Tag 4 is absent and is read as not required, so the read returns null instead of the
        // instance passed in.
        assertNull(is.read(new GameCeterResponse(), 4, false));
        try {
            // Tag 3 was written with a null string, so it is absent as well, and reading it as
            // required must throw.
            new JceInputStream(os.toByteArray()).read(0, 3, true);
            fail("a required tag that is absent must fail");
        } catch (JceDecodeException expected) {
        }
    }
}
