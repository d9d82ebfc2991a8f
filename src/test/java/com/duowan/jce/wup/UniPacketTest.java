/*
 * Encodes a version-3 packet that holds a minor-restriction request, decodes it into a fresh
 * packet, and checks that the servant, function, request id and struct all come back. It then
 * checks the entry under the empty name. A request lacks it, so get returns the caller's default
 * of -1. After 2 is put under that name and the packet is encoded and decoded again, the entry
 * reads back as 2.
 */
package com.duowan.jce.wup;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dallevex.berry.network.jce.GetMinorRestrictReq;
import com.dallevex.mtp.hyns.api.UserId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class UniPacketTest {

    @Test
    public void requestEncodedAndDecodedGivesBackItsNamesAndStruct() {
        UserId user = new UserId();
        user.setLUid(10086L);
        user.setSToken("token");
        GetMinorRestrictReq req = new GetMinorRestrictReq();
        req.tId = user;
        req.gid = 1234567890123L;

        UniPacket packet = new UniPacket();
        packet.useVersion3();
        packet.setServantName("gameCenterDataUI");
        packet.setFuncName("getMinorRestrict");
        packet.setRequestId(9);
        packet.put("tReq", req);

        UniPacket decoded = new UniPacket();
        decoded.decode(packet.encode());
        assertEquals(3, decoded.getVersion());
        assertEquals("gameCenterDataUI", decoded.getServantName());
        assertEquals("getMinorRestrict", decoded.getFuncName());
        assertEquals(9, decoded.getRequestId());
        // The struct is compared with equals, so all of its fields must survive the round trip,
        // including the nested user id and a gid too large for an int.
        assertEquals(req, decoded.getByClass("tReq", new GetMinorRestrictReq()));
        // the result code is absent from a request: the caller's default
        assertEquals(-1, decoded.get("", 0, -1));

        // The value is put on the decoded packet, so the second round trip also proves that a
        // decoded packet can be changed and encoded again.
        decoded.put("", 2);
        UniPacket answer = new UniPacket();
        answer.decode(decoded.encode());
        assertEquals(2, answer.get("", 0, -1));
    }
}
