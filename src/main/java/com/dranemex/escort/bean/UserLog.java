/*
 * Pairs each log constant with an int type code and a label. The codes do not follow declaration
 * order and are not contiguous, so callers should use getType rather than ordinal.
 */
package com.dranemex.escort.bean;

public enum UserLog {
    qidong(1,"app启动"),
    home(6,"首页"),
    leida(8,"商机雷达"),
    qiyegenzhong(9,"企业跟踪"),
    vip_detail(36,"VIP服务"),
    my(13,"我的"),
    qiyedongtai(14,"企业动态"),
    zhaobiao_hua(15,"招标人画像"),
    toubiao_hua(16,"投标人画像"),
    qiye_zizhi(17,"企业资质"),
    qiye_person(18,"企业人员"),
    applyProbation(37,"申请体验卷"),
    userLog101(101,"点击营销活动"),
    userLog102(102,"会员特权点击VIP1页签"),
    userLog103(103,"会员特权点击VIP2页签"),
    userLog104(104,"会员特权点击购买按钮"),
    userLog106(106,"点击5月活动"),
    userLog107(107,"点击banner"),
    userLog108(108,"点击推荐有奖"),
    userLog109(109,"点击积分商城"),
    userLog110(110,"app活跃时长");

    private int type;
    private String name;

    UserLog(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    /**
     * Enum constants are single shared instances, so setType or setName changes that constant for
     * every user for the rest of the process.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
