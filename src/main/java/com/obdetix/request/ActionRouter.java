/*
 * Maps a numeric action code to a state code held in the static currentState and, for many codes,
 * records a back page through PageState.setBackPage. For 1002, 1003 and 1004 the result also
 * depends on PageState.getBindState(): bind state 1003 always leads to state 105. Codes not listed
 * leave both values untouched, so currentState stays -1 until a listed code arrives.
 */
package com.obdetix.request;

import com.obdetix.ui.PageState;

/**
 * 根据ActionType跳转状态机各个状态
 * 
 * 
 */
public final class ActionRouter {

	// 当前状态的标识,初始化
	private static int currentState = -1;

	// 下/个状态判定
	public static void handleAction(int _action) {
		switch (_action) {
		case 1002:
			if (PageState.getBindState() == 1003) {
				PageState.setBackPage(2003);
				currentState = 105;
			} else {
				PageState.setBackPage(2001);
				currentState = 102;
			}
			break;

		case 1003:
			if (PageState.getBindState() == 1003) {
				PageState.setBackPage(1002);
				currentState = 105;
			} else {
				PageState.setBackPage(1002);
				currentState = 102;
			}
			break;

		case 1004:
			if (PageState.getBindState() == 1003) {
				PageState.setBackPage(2003);
				currentState = 105;
			} else {
				PageState.setBackPage(2001);
				// Example: action 1004 with any bind state other than 1003 sets back page 2001 and
				// state 103, the only path to 103.
				currentState = 103;
			}
			break;

		case 2001:
			currentState = 101;
			break;

		case 2002:
			currentState = 106;
			break;

		case 2003:
			PageState.setBackPage(2002);
			currentState = 105;
			break;

		case 2004:
			PageState.setBackPage(2002);
			currentState = 105;
			break;

		case 3001:
			currentState = 104;
			break;

		case 4001:
			PageState.setBackPage(3001);
			currentState = 104;
			break;

		case 4002:
			PageState.setBackPage(4001);
			currentState = 104;
			break;

		case 4007:
			PageState.setBackPage(4002);
			currentState = 104;
			break;

		case 5001:
			currentState = 101;
			break;

		case 5003:
			currentState = 106;
			break;

		case 5004:
			currentState = 101;
			break;
		default:
			break;
		}
	}


	public static int getCurrentState() {
		return currentState;
	}

}
