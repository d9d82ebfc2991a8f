/*
 * Server reply codes 0 to 32 plus Unknown at 0xFFFF, with Invalid at -1 as the no-match result of
 * fromInt. Conversion here runs one way only: fromInt turns a raw int into a constant, and no
 * method reads mValue back.
 */
package com.dallevex.berry.login.common.service;

import com.dallevex.berry.login.common.service.yyprotocol.core.Uint16;

/**
 * 应答返回码
 *
 */
public enum GameEnumConstant$GameResponseCode {
    Invalid(-1),
    OK(0), /* 成功 */
    PermissionDenied(1), /* 没有权限 */
    NoResource(2), /* 没找到资源 */
    Exist(3), /* 资源已经存在 */
    NotFound(4), /* 没找到 */
    Maintain(5), /* 维护中 */
    InvalidSessionID(6), /* 不合法的sessionID */
    NoRoom(7), /* 房间号不存在 */
    SessionNotFound(8), /* sessionID没找到 */
    PresenterBan(9),
    ChannelBan(10),
    ParamErr(11), /* 参数错误 */
    NotEnoughMoney(12), /*  余额不足 */
    SystemErr(13), /* 系统错误 */
    BetClose(14), /* 赌注关闭 */
    BetAmountNoEnough(15), /*  单次赌注额度小 */
    BetBought(16),
    OnlyOnce(17),
    NotEnoughWhiteBean(18), /* 白豆余额不足 */
    TreasureAlreadyExists(19), /* 已经有一个寻宝存在 */
    DepositIsZero(20),
    DepositSystemErr(21),
    GambleMaintenance(22),
    PropsMaintenance(23), /* 道具系统整体维护 */
    SpeakerBanLimit(24),
    SpeakerWasBanned(25),
    MyBannedUser(26), /* 我已经禁言了他 */
    NoTask(27), /* 没有任务 */
    TaskTakeFailed(28), /* 任务领取失败 */
    JackpotNotFound(29), /* 彩池不存在 */
    JackpotNoUserBuy(30),
    JackpotMaxNum(31), /* 彩池购买上限 */
    PresenterUidInvalid(32),/*主持人id无效*/
    /**
     * 0xFFFF is 65535, the largest unsigned 16-bit value, well apart from the contiguous 0 to 32
     * range.
     */
    Unknown(0xFFFF); /* 未知错误 */

    private int mValue;
    private GameEnumConstant$GameResponseCode(int value){
        mValue = value;
    }

    public static GameEnumConstant$GameResponseCode fromUint16(Uint16 stub){
        stub.getValue();
        throw null;
    }

    /**
     * Linear scan over 35 constants: fromInt(12) gives NotEnoughMoney, fromInt(65535) gives
     * Unknown, and fromInt(33) gives Invalid rather than Unknown.
     */
    public static GameEnumConstant$GameResponseCode fromInt(int value)
    {
        GameEnumConstant$GameResponseCode[] resultCodeArray = GameEnumConstant$GameResponseCode.values();
        for(GameEnumConstant$GameResponseCode resultCode: resultCodeArray)
        {
            if (resultCode.mValue == value)
                return resultCode;
        }
        return Invalid;
    }
}
