/*
 * Runtime-retained class annotation that declares which render types, creative types and product
 * type an adapter class handles. @Keep and RUNTIME retention let these values be read by
 * reflection, and productType defaults to BANNER.
 */
package com.naver.gfpsdk.provider;

import androidx.annotation.Keep;

import com.naver.gfpsdk.internal.AdProductType;
import com.naver.gfpsdk.internal.CreativeType2;
import com.naver.gfpsdk.internal.RenderType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Keep
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Provider {

    RenderType[] renderType();

    CreativeType2[] creativeType();

    AdProductType productType() default AdProductType.BANNER;

}
