package com.nd.sdp.android.serviceloader.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 服务名称
 *
 * <pre>
 *   定义的服务名称，根据服务名称可以区分一个接口的不同实现
 *   {@code@ServiceName("SP_EX")
 *     public class A_SP implements ISharedPreferencesEx  }
 * </pre>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ServiceName {

    /**
     * 服务名称
     *
     * @return 服务名称
     */
    String value();
}
