/*
 * Checks account names, passwords and e-mail addresses. For the first rule that fails, it shows a
 * short toast with a message looked up by key and returns false; it returns true when every rule
 * passes. The checks run in order (empty, then length, then patterns), so the message always names
 * the earliest failure. Also provides plain helpers for blank, whitespace-only and all-digit
 * strings, and holds three word lists as constants.
 */
package com.obdetix.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入验证校验类
 */
public final class InputValidator {
	private static final String[] reservedWords = { "bjsupport", "kingsoft",
			"cb", "ks", "gm", "test", "fs", "jx", "db", "cq", "blog",
			"passport", "vip", "wps", "system", "duba", "ciba", "siteone", "sitetwo",
			"shqz" };
	private static final String[] nonclauseWords = { "hujintao", "wenjiabao",
			"jiangzemin", "zhurongji", "chenhao", "liuyang", "flg,falun",
			"minghui", "lihongzhi", "tmd", "nmd", "sex", "xxx", "penis",
			"viagra", "tits", "pussy", "shit", "damn", "bastard", "asshole",
			"bitch", "vagina", "breast", "root", "admin", "gamemaster",
			"kingsoft", "fuck" };
	private static final String[] kolWords = { "@siteone.example", "siteone", "@sitetwo.example",
			"sitetwo" };

	/**
	 * 判断字符串是否为空
	 * @param input输入字符串
	 * @return true为空，false反之。
	 */
	public static boolean isBlank(String input) {
		// The first two tests short-circuit, so trim never runs on null. A string of spaces such
		// as "   " counts as blank.
		return (input == null || input.length() == 0 || input.trim().length() == 0);
	}

	/**
	 * 验证账号
	 * @param context主Activity
	 * @param account用户账号
	 * @return true为正确，false反之。
	 */
	public static boolean checkAccount(Activity context, String account) {
		if (TextUtils.isEmpty(account)) {
			ToastUtils.showToast(context,
					ToastUtils.getString("ACCOUNT_EMPTY"), Toast.LENGTH_SHORT);
			return false;
		}
		// 字符串最大长度18,最小长度4
		if (account.length() < 4 || account.length() > 18) {
			ToastUtils.showToast(context,
					ToastUtils.getString("ACCOUNT_LENGTH_ERROR"),
					Toast.LENGTH_SHORT);
			return false;
		}
		// 纯数字格式不符合要求
		if (account.matches("[0-9]+")) {
			ToastUtils.showToast(context,
					ToastUtils.getString("ACCOUNT_REGULAR"), Toast.LENGTH_SHORT);
			return false;
		}
		// The account must start with a letter, followed by 3 to 17 letters, digits, underscores
		// or dots, for a total of 4 to 18 characters, which matches the length check above. For
		// example, 'a_b.c' passes and '1abc' fails.
		String accountRule = "(^[a-zA-Z][a-z0-9A-Z_\\.]{3,17}$)";
		if (!account.matches(accountRule)) {
			ToastUtils.showToast(context,
					ToastUtils.getString("ACCOUNT_REGULAR"), Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}

	/**
	 * 验证密码
	 * @param context主Activity
	 * @param pwd用户密码
	 * @return true为正确，false反之。
	 */
	public static boolean checkPassword(Activity context, String pwd) {
		if (TextUtils.isEmpty(pwd)) {
			ToastUtils.showToast(context, ToastUtils.getString("PASS_EMPTY"),
					Toast.LENGTH_SHORT);
			return false;
		}
		// The length must be from 6 to 16 characters inclusive; 'abc12' (5) fails.
		if (pwd.length() < 6 || pwd.length() > 16) {
			ToastUtils.showToast(context,
					ToastUtils.getString("PASSWORD_LENGTH_ERROR"),
					Toast.LENGTH_SHORT);
			return false;
		}
		// A password made only of letters or only of digits, such as 'abcdef' or '123456', is
		// refused first. It must then match allowedRule: either 6 to 16 letters and digits, or any
		// text free of the characters ! # $ % ^ & *. For example, 'abc123' and 'abc_12' pass,
		// while 'abc!12' fails.
		String lettersOrDigitsOnly = "(^[a-zA-Z]+$)|(^[0-9]+$)";
		String allowedRule = "(^[a-z0-9A-Z]{6,16}$)|(^[^!#$%^&*]+$)";
		if (pwd.matches(lettersOrDigitsOnly)) {
			ToastUtils.showToast(context,
					ToastUtils.getString("PASS_REGULAR"), Toast.LENGTH_SHORT);
			return false;
		}
		if (!pwd.matches(allowedRule)) {
			ToastUtils.showToast(context,
					ToastUtils.getString("PASS_REGULAR2"), Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}

	/**
	 * Null and empty count as whitespace-only. Unlike isBlank, which uses trim, this uses
	 * Character.isWhitespace, so a NUL character counts as blank for isBlank but not here.
	 */
	public static boolean isWhitespaceOnly(String input) {
		if (input == null || input.length() == 0)
			return true;
		int i = 0, length = input.length();
		for (; i < length; i++) {
			if (!Character.isWhitespace(input.charAt(i)))
				return false;
		}
		return true;
	}

	/**
	 * 验证邮箱
	 * @param context主Activity
	 * @param email用户邮箱
	 * @return true为正确，false反之。
	 */
	public static boolean checkEmail(Activity context, String email) {
		boolean flag = false;
		// Empty input shows the same message key as an empty account.
		if (TextUtils.isEmpty(email)) {
			ToastUtils.showToast(context,
					ToastUtils.getString("ACCOUNT_EMPTY"), Toast.LENGTH_SHORT);
			return false;
		}
		try {
			String check = "^(?![a-z0-9A-Z]@)[a-z0-9A-Z]+([_|-|\\.][a-z0-9A-Z]+)*@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(email);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		if (!flag) {
			ToastUtils.showToast(context,
					ToastUtils.getString("USE_MAIL_AS_ACCOUNT"),
					Toast.LENGTH_SHORT);
		}
		return flag;
	}

	/**
	 * Only ASCII digits 0-9 count, and at least one is required, so an empty string returns false.
	 */
	public static boolean isNumeric(String input) {
		Pattern pattern = Pattern.compile("[0-9]+");
		Matcher isNum = pattern.matcher(input);
		return isNum.matches();
	}

}
