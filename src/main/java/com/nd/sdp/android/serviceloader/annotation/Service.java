package com.nd.sdp.android.serviceloader.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 服务提供者的声明注解
 *
 * <pre>
 * 标注在某实现类上
 * 形参是这个实现类实现的父接口
 * {@code
 *     @Service(ILoginService.class)
 *     public class LoginServiceImplA implements ILoginService {}
 * }
 * </pre>
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface Service {
    // The interface this class implements. CLASS retention means the annotation cannot be read by
    // runtime reflection.
    Class value();
}
