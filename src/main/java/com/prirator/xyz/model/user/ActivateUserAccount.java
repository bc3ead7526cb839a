/*
 * Serializable form for account activation. It collects name, sex, email, phone and SMS code,
 * login and payment passwords, and a security question with its code and answer. Each value is
 * stored exactly as set, with no checks or formatting.
 */
package com.prirator.xyz.model.user;

import java.io.Serializable;

/**
 * 激活账户时填写的信息：实名、短信验证、登录与支付密码、安全问题
 */
public class ActivateUserAccount implements Serializable {
    private static final long serialVersionUID = 1L;

    // 姓名
    private String name;

    // 性别
    private String sex;

    /**
     * Stored as given; no format check happens here.
     */
    private String email;

    // 手机号
    private String phoneNum;

    // 短信验证码
    private String smsNum;

    // 登录密码
    private String loginPwd;

    // 支付密码
    private String payPassword;

    // 安全问题
    private String safeProblem;

    // 安全问题代码
    private String problemCode;

    // 安全问题答案
    private String safeProblemAnswer;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getSmsNum() {
        return smsNum;
    }

    public void setSmsNum(String smsNum) {
        this.smsNum = smsNum;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    /**
     * Stored exactly as set; this class neither transforms nor checks the text.
     */
    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    /**
     * Only a setter exists for the question text, while problemCode and the answer also have
     * getters.
     */
    public void setSafeProblem(String safeProblem) {
        this.safeProblem = safeProblem;
    }

    public String getProblemCode() {
        return problemCode;
    }

    public void setProblemCode(String problemCode) {
        this.problemCode = problemCode;
    }

    public String getSafeProblemAnswer() {
        return safeProblemAnswer;
    }

    public void setSafeProblemAnswer(String safeProblemAnswer) {
        this.safeProblemAnswer = safeProblemAnswer;
    }
}
