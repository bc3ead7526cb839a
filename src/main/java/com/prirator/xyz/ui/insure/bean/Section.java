/*
 * Serializable class whose nested Value pairs an option's name with its code.
 */
package com.prirator.xyz.ui.insure.bean;

import java.io.Serializable;

/**
 * 试算表单中的一节，其选项为名称与编码
 */
public class Section implements Serializable {

    public static class Value implements Serializable {
        public String name;
        public String code;
    }
}
