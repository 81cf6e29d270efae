package com.example.qdpaypage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.qdpaypage.paypage.GetresourceID;
import com.example.qdpaypage.paypage.PayActivity;
import com.example.qdpaypage.paypage.PayResultActivity;
import com.example.qdpaypage.paypage.Qdpay;
import com.example.qdpaypage.stub.PayServerStub;
import com.example.qdpaypage.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QdpayTest {
	private final PayServerStub stub = new PayServerStub();
	private final List<Message> messages = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			messages.add(Message.obtain(msg));
		}
	};

	@Before
	public void start() throws Exception {
		stub.start();
	}

	@After
	public void stop() {
		stub.stop();
	}

	private static int id(String name) {
		return GetresourceID.id.getId(RuntimeEnvironment.getApplication().getPackageName(), name);
	}

	private static Intent nextStarted() throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(10);
		}
		return null;
	}

	@Test
	public void orderFromTheDemoIsPaidThroughTheStandInAndAnswersUnpaid() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.mHandler = handler;
		main.findViewById(id("button")).performClick();
		Intent intent = nextStarted();
		assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
		Activity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();

		EditText phone = (EditText) pay.findViewById(id("et_inputphone_cardbind"));
		String reserved = phone.getText().toString();
		phone.setText("");
		pay.findViewById(id("ll_getphone_validNum_button")).performClick();
		assertEquals("请输入有效预留手机号", ShadowToast.getTextOfLatestToast());

		phone.setText(reserved);
		pay.findViewById(id("ll_getphone_validNum_button")).performClick();
		for (int i = 0; i < 500 && stub.smsCode(reserved) == null; i++) {
			Thread.sleep(10);
		}
		((EditText) pay.findViewById(id("et_inputphone_validNum"))).setText(stub.smsCode(reserved));
		pay.findViewById(id("ll_next_step")).performClick();
		Intent result = nextStarted();
		assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
		Activity shown = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
		assertEquals("支付失败", ((TextView) shown.findViewById(id("tv_result"))).getText().toString());

		shown.findViewById(id("ll_back")).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(15, messages.get(messages.size() - 1).what);
		assertNotNull(stub.last("Qdpay.do"));
	}

	@Test
	public void creditCardPageOffersExpiryYearsFromThisYearAndTakesA199Number() throws Exception {
		new Qdpay(RuntimeEnvironment.getApplication(), handler).pay("{'partner_id':'p1','no_order':'n2','money_order':'0.03','sign':'s','parent_paycardtype':'1','phone':''}");
		Activity pay = Robolectric.buildActivity(PayActivity.class, nextStarted()).setup().get();

		int year = Calendar.getInstance().get(Calendar.YEAR);
		pay.findViewById(id("ll_xinyong_validnumer")).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		WheelView years = (WheelView) ((ViewGroup) ((ViewGroup) picker.findViewById(id("view_content"))).getChildAt(0)).getChildAt(1);
		assertEquals(String.valueOf(year), years.getCurrentItemValue());
		years.setCurrentItem(9);
		picker.findViewById(id("dialog_ensure_button_sure")).performClick();
		assertEquals("01/" + (year + 9), ((TextView) pay.findViewById(id("tv_xinyong_validnumer"))).getText().toString());

		((EditText) pay.findViewById(id("et_inputphone_cardbind"))).setText("19912345678");
		pay.findViewById(id("ll_getphone_validNum_button")).performClick();
		for (int i = 0; i < 500 && stub.smsCode("19912345678") == null; i++) {
			Thread.sleep(10);
		}
		assertNotNull(stub.smsCode("19912345678"));
	}

	@Test
	public void orderThePageCannotReadIsReportedAndThePageCloses() throws Exception {
		new Qdpay(Robolectric.buildActivity(MainActivity.class).setup().get(), handler).pay("{'partner_id':'p1','no_order':'n3','money_order':'0.03','sign':'s','parent_paycardtype':'0'}");
		Activity pay = Robolectric.buildActivity(PayActivity.class, nextStarted()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, messages.size());
		assertEquals(11, messages.get(0).what);
		assertTrue(pay.isFinishing());
	}

	@Test
	public void payWithoutNetworkPostsMessage71() {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		new Qdpay(app, handler).pay("{'no_order':'n1'}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(71, messages.get(0).what);
		assertEquals(0, stub.received().size());
	}
}
