/*
 * Holds one participant's record: a numeric id, name, role bitmask, 64-bit privilege word, status
 * bitmask, client-type code, a user-data string and an order value, with nested constant classes
 * that supply the bit and code values. The Is* and has* methods each test one role or status bit,
 * or compare clientType with one code. The permission getters from can_doc_create to
 * can_voice_chat each read one bit of pri, while can_be_asker and can_be_rostrum group client
 * types. Identity rests on id alone: equals and hashCode ignore every other field, and copyUser
 * refreshes every other field from a second record while keeping id, so the updated record stays
 * equal to the old one.
 */
package com.gensee.routine;

public class UserInfo {


    public static final long LOD_USER_ID = 0x7F00000000000000L;

    /**
     * 滚动条面板中的 用户类型（role）
     */
    public static final class RoleType {
        /**
         * Single-bit flags that can be OR-ed together in the role field; IsRoleGreater only ranks
         * the lowest three (host, present, panelist).
         */
        public static final int ROLE_HOST = 0x1; // 主持
        public static final int ROLE_PRESENT = 0x2; // 主讲
        public static final int ROLE_PANELIST = 0x4; // 嘉宾
        public static final int ROLE_ATTENDEE = 0x8; // 学生
        public static final int ROLE_ATTENDEE_WEB = 0x10; // 网页端
        public static final int ROLE_LOD = 0x20;
    }

    public static final class UserType {

        /**
         * Plain codes, not flags: clientType holds exactly one of these, and each Is*Client method
         * compares it with == against a single value.
         */
        public static final int USER_CLIENT = 0; // 普通客户端
        public static final int USER_WEB = 1; // web用户
        public static final int USER_WEB_HTTP = 2; // web用户（仅看演示、聊天）
        public static final int USER_IPAD_WEB = 3;// ipad用户
        public static final int USER_IPHONE_WEB = 4;// iphone用户
        public static final int USER_ANDRIODPAD_WEB = 5;// android pad用户
        public static final int USER_ANDRIODPHONE_WEB = 6;// android phone用户
        public static final int USER_CLIENT_IPAD = 7; // iPad用户


        public static final int USER_CLIENT_IPHONE = 8; // iPhone用户
        public static final int USER_CLIENT_ANDRIOD_PAD = 9; // Andriod Pad用户
        public static final int USER_CLIENT_ANDRIOD_PHONE = 10; // Andriod Phone用户

        public static final int USER_CLIENT_MAC = 11; // Mac 用户


        public static final int USER_CLIENT_TEL = 12;
        public static final int USER_MOBILE = 237;//移动用户
    }

    /**
     * 其它属性状态（state）
     *
     */
    public static final class OtherType {

		/**
         * 聊天禁言
         */
        public static final int RT_MUTE_CHAT = 0x80;
        /**
         * 提问
         */
        public static final int RT_ATTENTION = 0x100;
        /**
         * Rollcall某一阶段作答状态。对服务器而言,RT_ROLLCALL1表示第一轮点名开启标记。 对Client浏览者而言,如果该标致存在则在自己端显示相应点名窗口。
         * 在老师端开启点名这一屬性被set后，通过学生的GS_ROLECALL消息放回确认
         */
        public static final int RT_ROLLCALL1 = 0x200;

        /**
         * 同上,但是是第二轮点名,状态标记
         */
        public static final int RT_ROLLCALL2 = 0x400;
        /**
         * 学生web正在请求语音
         */
        public static final int RT_WEB_AUDIO_INVITING = 0x800;

        /**
         * 学生web正在连接中
         */
        public static final int RT_WEB_AUDIO = 0x1000;

        /**
         * 设置当前是否有激活视频
         */
        public static final int RT_ACTIVED_VIDEO = 0x2000;

        /**
         * 举手
         */
        public static final int RT_HANDUP = 0x8000;

        /**
         * Web语音申请连麦
         */
        public static final int RT_REQUEST_WEBVOICE = 0x4000;

        // -65536 --- 2147483648 (保留)
        public static final int RT_APPLY_MASK = 0xffff0000;


        public static final int RT_HAVE_AUDIO = 0x1;
        public static final int RT_HAVE_VIDEO = 0x2;
        public static final int RT_OPEN_AUDIO = 0x4;
        public static final int RT_OPEN_VIDEO = 0x8;
        /**
         * 申请播软件
         */
        public static final int RT_REQUEST_UPGRADE = 0x40;
        /**
         * Web音频分发静音
         */
        public static final int RT_MUTE_AUDIO = 0x10;
        /**
         * Web视频分发静音
         */
        public static final int RT_MUTE_VIDEO = 0x20;


    }

    /**
     * The only field used by equals and hashCode, and the only one copyUser leaves unchanged.
     */
    private long id;
    private String name;
    /**
     * Bitmask of RoleType flags; several roles can be set at once, e.g. 0x3 is both host and
     * presenter.
     */
    private int role;
    /**
     * Permission bits: bit n (0 to 31) is read by one can_* method, from can_doc_create at bit 0
     * to can_voice_chat at bit 31; higher bits are not read here.
     */
    private long pri;
    private int status;
    /**
     * One UserType code.
     */
    private int clientType;
    private String strUserData;
    private long order;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public long getPri() {
        return pri;
    }

    public void setPri(long pri) {
        this.pri = pri;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getStrUserData() {
        return strUserData;
    }

    public void setStrUserData(String strUserData) {
        this.strUserData = strUserData;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    @Override
    public String toString() {
        return "UserInfo [id=" + id + ", name=" + name + ", role=" + role + ", pri=" + pri + ", status=" + status
                + ", clientType=" + clientType + ", strUserData=" + strUserData + ", order=" + order + "]";
    }


    @Override
    public int hashCode() {
        // Standard 31-based hash over id only, matching equals so equal records hash alike.
        final int prime = 31;
        int result = 1;
        // Folds the 64-bit id into an int by XOR-ing its high and low halves; e.g. id 0x100000001
        // gives 1 ^ 1 = 0, so the result is 31.
        result = prime * result + (int) (id ^ (id >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null) {
            return false;
        }
        // Exact class match, so an instance of a subclass never equals a plain UserInfo even with
        // the same id.
        if (getClass() != obj.getClass()) {
            return false;
        }
        UserInfo other = (UserInfo) obj;
        if (id != other.id) {
            return false;
        }
        return true;
    }


    // 以下为状态位判断
    public boolean IsPcClient() {
        return (clientType == UserType.USER_CLIENT);
    }

    public boolean IsMacClient() {
        return (clientType == UserType.USER_CLIENT_MAC);
    }

    public boolean IsWebClient() {
        return (clientType == UserType.USER_WEB);
    }

    public boolean IsWebHttpClient() {
        return (clientType == UserType.USER_WEB_HTTP);
    }

    public boolean IsIPadWebClient() {
        return (clientType == UserType.USER_IPAD_WEB);
    }

    public boolean IsIPhoneWebClient() {
        return (clientType == UserType.USER_IPHONE_WEB);
    }

    public boolean IsAndroidPadWebClient() {
        return (clientType == UserType.USER_ANDRIODPAD_WEB);
    }

    public boolean IsAndroidPhoneWebClient() {
        return (clientType == UserType.USER_ANDRIODPHONE_WEB);
    }

    public boolean IsIPadClient() {
        return (clientType == UserType.USER_CLIENT_IPAD);
    }

    public boolean IsAndroidPadClient() {
        return (clientType == UserType.USER_CLIENT_ANDRIOD_PAD);
    }

    public boolean IsAndroidPhoneClient() {
        return (clientType == UserType.USER_CLIENT_ANDRIOD_PHONE);
    }

    public boolean IsMobileClient() {
        return (clientType == UserType.USER_MOBILE);
    }

    public boolean IsIPhoneClient() {
        return (clientType == UserType.USER_CLIENT_IPHONE);
    }

    /**
     * Ranks the two role masks by the first differing bit, starting at bit 0: a set bit wins, so
     * host beats presenter, and presenter beats panelist. Example: role 0x2 against 0x4 ties at
     * bit 0 and then wins at bit 1, giving true; role 0x6 against 0x1 loses at bit 0. If the three
     * low bits match, including attendee, web or LOD roles that only differ in higher bits, the
     * result is false.
     */
    public boolean IsRoleGreater(int roleUserData) {
        int shift = 0;
        while (shift < 3) {
            int bit1 = (role >> shift) & 0x01;
            int bit2 = (roleUserData >> shift) & 0x01;
            if (bit1 != bit2) {
                return (bit1 > bit2);
            }
            shift++;
        }
        return false;
    }


    /**
     * Tests one flag, ignoring all other role bits, so a combined role such as 0x3 is both host
     * and presenter.
     */
    public boolean IsHost() {
        return ((role & RoleType.ROLE_HOST) == RoleType.ROLE_HOST);
    }

    public boolean IsPresentor() {
        return ((role & RoleType.ROLE_PRESENT) == RoleType.ROLE_PRESENT);
    }

    public boolean IsPanelist() {
        return ((role & RoleType.ROLE_PANELIST) == RoleType.ROLE_PANELIST);
    }

    public boolean IsAttendee() {
        return ((role & RoleType.ROLE_ATTENDEE) == RoleType.ROLE_ATTENDEE);
    }

    public boolean IsAttendeeWeb() {
        return ((role & RoleType.ROLE_ATTENDEE_WEB) == RoleType.ROLE_ATTENDEE_WEB);
    }

    public boolean IsLodUser() {
        return ((role & RoleType.ROLE_LOD) == RoleType.ROLE_LOD);
    }

    /**
     * True if either device bit is set, whatever the open bits say.
     */
    public boolean hasAVDevice() {
        return (hasAudioDevice() || hasVideoDevice());
    }

    public boolean isAVOpen() {
        return (IsAudioOpen() || IsVideoOpen());
    }

    public boolean hasAudioDevice() {
        // Each state test masks one status flag and ignores the rest of the word.
        return ((status & OtherType.RT_HAVE_AUDIO) == OtherType.RT_HAVE_AUDIO);
    }

    public boolean hasVideoDevice() {
        return ((status & OtherType.RT_HAVE_VIDEO) == OtherType.RT_HAVE_VIDEO);
    }

    public boolean IsAudioOpen() {
        return ((status & OtherType.RT_OPEN_AUDIO) == OtherType.RT_OPEN_AUDIO);
    }

    public boolean IsAudioMute() {
        return ((status & OtherType.RT_MUTE_AUDIO) == OtherType.RT_MUTE_AUDIO);
    }

    public boolean IsVideoOpen() {
        return ((status & OtherType.RT_OPEN_VIDEO) == OtherType.RT_OPEN_VIDEO);
    }

    public boolean IsVideoActived() {
        return ((status & OtherType.RT_ACTIVED_VIDEO) == OtherType.RT_ACTIVED_VIDEO);
    }

    public boolean IsRequestUpgrade() {
        return ((status & OtherType.RT_REQUEST_UPGRADE) == OtherType.RT_REQUEST_UPGRADE);
    }

    public boolean IsChatMute() {
        return ((status & OtherType.RT_MUTE_CHAT) == OtherType.RT_MUTE_CHAT);
    }

    public boolean IsHandup() {
        return ((status & OtherType.RT_HANDUP) == OtherType.RT_HANDUP);
    }

    public boolean IsRollcall_1() {
        return ((status & OtherType.RT_ROLLCALL1) == OtherType.RT_ROLLCALL1);
    }

    public boolean IsRollcall_2() {
        return ((status & OtherType.RT_ROLLCALL2) == OtherType.RT_ROLLCALL2);
    }

    public boolean IsWebAudioInvite() {
        return ((status & OtherType.RT_WEB_AUDIO_INVITING) == OtherType.RT_WEB_AUDIO_INVITING);
    }

    public boolean IsWebAudio() {
        return ((status & OtherType.RT_WEB_AUDIO) == OtherType.RT_WEB_AUDIO);
    }

    public boolean IsRequestVoice() {
        return ((status & OtherType.RT_REQUEST_WEBVOICE) == OtherType.RT_REQUEST_WEBVOICE);
    }

    /**
     * True only for the seven client codes listed; web-HTTP, mobile-web, USER_MOBILE,
     * USER_CLIENT_TEL and any unknown code give false.
     */
    public boolean can_be_asker() {
        if (IsPcClient() || IsWebClient() || IsIPadClient() || IsIPhoneClient()
                || IsAndroidPadClient() || IsAndroidPhoneClient() || IsMacClient()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same set as can_be_asker minus USER_WEB.
     */
    public boolean can_be_rostrum() {
        if (IsPcClient() || IsIPadClient() || IsIPhoneClient()
                || IsAndroidPadClient() || IsAndroidPhoneClient() || IsMacClient()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean can_doc_create() {
        // The int literal 1 is widened to long, so this tests bit 0 of pri.
        return ((pri & 0x0000000000000001) == 1) ? true : false;
    }

    public boolean can_doc_anno() {
        return (((pri >> 1) & 0x0000000000000001) == 1) ? true : false;
    }

    public boolean can_doc_sync_page() {
        return (((pri >> 2) & 0x0000000000000001) == 1) ? true : false;
    }


    /**
     * Each method below shifts pri right by its bit number and masks with 1, so it returns whether
     * that single bit is set.
     */
    public boolean can_video_open_self() {
        return (((pri >> 3) & 0x0000000000000001) == 1) ? true : false;
    }

    public boolean can_video_set_main() {
        return (((pri >> 4) & 0x0000000000000001) == 1) ? true : false;
    }


    public boolean can_audio_open_self() {
        return (((pri >> 5) & 0x0000000000000001) == 1) ? true : false;
    }

    public boolean can_as_open() {
        return (((pri >> 6) & 0x0000000000000001) == 1) ? true : false;
    }


    public boolean can_chat_public() {
        return (((pri >> 7) & 0x0000000000000001) == 1) ? true : false;
    }

    public boolean can_chat_private() {
        return (((pri >> 8) & 0x0000000000000001) == 1) ? true : false;
    }



    public boolean can_vote_create_del() {
        return (((pri >> 9) & 0x0000000000000001) == 1) ? true : false;
    }

    public boolean can_vote_publish() {
        return (((pri >> 10) & 0x0000000000000001) == 1) ? true : false;
    }

    public boolean can_vote_publish_result() {
        return (((pri >> 11) & 0x0000000000000001) == 1) ? true : false;
    }

    public boolean can_vote_vote() {
        return (((pri >> 12) & 0x0000000000000001) == 1) ? true : false;
    }

    public boolean can_vote_publish_popup() {
        return (((pri >> 13) & 0x0000000000000001) == 1) ? true : false;
    }



    public boolean can_qa_reply() {
        return (((pri >> 14) & 0x0000000000000001) == 1) ? true : false;
    }

    public boolean can_qa_publish() {
        return (((pri >> 15) & 0x0000000000000001) == 1) ? true : false;
    }


    public boolean can_lvod_begin_end() {
        return (((pri >> 16) & 0x0000000000000001) == 1) ? true : false;
    }


    public boolean can_user_show_overview() {
        return (((pri >> 17) & 0x0000000000000001) == 1) ? true : false;
    }

    public boolean can_user_ctrl_other_media() {
        return (((pri >> 18) & 0x0000000000000001) == 1) ? true : false;
    }

    public boolean can_user_grant_role() {
        return (((pri >> 19) & 0x0000000000000001) == 1) ? true : false;
    }

    public boolean can_user_allow_upgrade_from_web() {
        return (((pri >> 20) & 0x0000000000000001) == 1) ? true : false;
    }

    public boolean can_user_kickout() {
        return (((pri >> 21) & 0x0000000000000001) == 1) ? true : false;
    }


    public boolean can_global_ctrl_broadcast() {
        return (((pri >> 22) & 0x0000000000000001) == 1) ? true : false;
    }

    public boolean can_global_ctrl_record() {
        return (((pri >> 23) & 0x0000000000000001) == 1) ? true : false;
    }

    public boolean can_global_switch_layout_on_web() {
        return (((pri >> 24) & 0x0000000000000001) == 1) ? true : false;
    }

    public boolean can_global_livetext() {
        return (((pri >> 25) & 0x0000000000000001) == 1) ? true : false;
    }

    public boolean can_global_message() {
        return (((pri >> 26) & 0x0000000000000001) == 1) ? true : false;
    }

    public boolean can_global_lottery() {
        return (((pri >> 27) & 0x0000000000000001) == 1) ? true : false;
    }


    public boolean can_video_watch_wall() {
        return (((pri >> 28) & 0x0000000000000001) == 1) ? true : false;
    }


    public boolean can_qa_dispatch_question() {
        return (((pri >> 29) & 0x0000000000000001) == 1) ? true : false;
    }


    public boolean can_doc_change_page() {
        return (((pri >> 30) & 0x0000000000000001) == 1) ? true : false;
    }

    public boolean can_voice_chat() {
        // Bit 31 is the highest bit any getter here reads; the shift works on the long value, so
        // there is no sign issue.
        return (((pri >> 31) & 0x0000000000000001) == 1) ? true : false;
    }


    /**
     * Copies every field except id from aUiNew; aUiNew must not be null, since its fields are read
     * directly. Each compare-then-assign leaves the same values as a plain assignment would.
     */
    public void copyUser(UserInfo aUiNew) {
        // this.name may still be unset (null); aUiNew.name may be null and is then copied.
        if (name == null || !name.equals(aUiNew.name)) {
            name = aUiNew.name;
        }
        if (role != aUiNew.role) {
            role = aUiNew.role;
        }
        if (pri != aUiNew.pri) {
            pri = aUiNew.pri;
        }
        if (status != aUiNew.status) {
            status = aUiNew.status;
        }
        if (clientType != aUiNew.clientType) {
            clientType = aUiNew.clientType;
        }
        // Same rule as for name.
        if (strUserData == null || !strUserData.equals(aUiNew.strUserData))
        {
            strUserData = aUiNew.strUserData;
        }
        if (order != aUiNew.order) {
            order = aUiNew.order;
        }
    }

    /**
     * True for any role that has neither the host nor the panelist bit, so a presenter-only role
     * (0x2) and a role of 0 both count as students.
     */
    public boolean isStudentRole() {
        return !IsHost() && !IsPanelist();
    }
}
