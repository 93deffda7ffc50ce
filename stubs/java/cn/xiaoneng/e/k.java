/*
 * Stand-in for the XiaoNeng counsel-chat SDK's chat parameters (shortened inside the SDK itself as
 * cn.xiaoneng.e.k): a the chat's title, c the page's express info handed to the counsellor.
 */
package cn.xiaoneng.e;

public class k {
    public String a;
    public String c;
}
