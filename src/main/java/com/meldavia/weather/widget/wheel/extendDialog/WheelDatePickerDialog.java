/*
 * Date picker with year, month and day wheels, whose years run from beforeyear before the current
 * year to futureYear after it. When a wheel stops scrolling, the dependent wheels are updated: a
 * year change recomputes February's length and, in the last year of the range, limits months to
 * the current month and that month's days to the current day; a month change swaps in the day
 * adapter for that month's length. The selection is read from the three wheel positions, the day
 * is clamped to the month's real length, and the result goes to the listener on submit, or after
 * each scroll when scroll submit is on.
 */
package com.meldavia.weather.widget.wheel.extendDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.meldavia.weahter.R;
import com.meldavia.weather.utils.DateUtils;
import com.meldavia.weather.widget.wheel.OnWheelScrollListener;
import com.meldavia.weather.widget.wheel.WheelView;
import com.meldavia.weather.widget.wheel.adapters.NumericWheelAdapter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 滚动形式的日期选择器对话框
 */
public class WheelDatePickerDialog extends BaseWheelDialog {

	private NumericWheelAdapter adapter29, adapter30, adapter31;

	/**
	 * adapterLastMonth and adapterLastDay stop at the current month and current day and are used
	 * for the last year of the range.
	 */
	private NumericWheelAdapter adapterLastMonth, adapterMonth, adapterLastDay;

	/**
	 * Maps month number to a day adapter of that length; February starts at 29 days and its entry
	 * is replaced on each year change.
	 */
	private Map<Integer, NumericWheelAdapter> monthDaysMap;

	private WheelDatePickerDialogListener listener;

	private LinearLayout layout;

	private WheelView yearWheelView;

	private int minYear, maxYear;

	private int currYear, currMonth;

	/**
	 * Records that the month wheel holds adapterLastMonth, so leaving the last year knows to
	 * restore all twelve months.
	 */
	private boolean isSetLast = false;

	private WheelView monthWheelView;

	private WheelView dayWheelView;

	private String dayStr = "日", monthStr = "月", yearStr = "年";

	public WheelDatePickerDialog(final Context context, int beforeyear) {
		this(context, beforeyear, 0);
	}

	public WheelDatePickerDialog(final Context context, int beforeyear, final int futureYear) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = (LinearLayout) inflater.inflate(R.layout.layout_wheel_date, null);

		// 需要对下方wheel的年月日单位进行判断
		if (!DateUtils.isZHLanguage()) {
			dayStr = "";
			monthStr = "";
			yearStr = "";
		}
		adapter29 = new NumericWheelAdapter(context, 1, 29, "%d" + dayStr);
		adapter30 = new NumericWheelAdapter(context, 1, 30, "%d" + dayStr);
		adapter31 = new NumericWheelAdapter(context, 1, 31, "%d" + dayStr);

		monthDaysMap = new HashMap<Integer, NumericWheelAdapter>();
		monthDaysMap.put(1, adapter31);
		monthDaysMap.put(2, adapter29);
		monthDaysMap.put(3, adapter31);
		monthDaysMap.put(4, adapter30);
		monthDaysMap.put(5, adapter31);
		monthDaysMap.put(6, adapter30);
		monthDaysMap.put(7, adapter31);
		monthDaysMap.put(8, adapter31);
		monthDaysMap.put(9, adapter30);
		monthDaysMap.put(10, adapter31);
		monthDaysMap.put(11, adapter30);
		monthDaysMap.put(12, adapter31);

		yearWheelView = (WheelView) layout.findViewById(R.id.year);
		Calendar calendar = Calendar.getInstance();
		currYear = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based, so one is added to get 1 to 12.
		currMonth = calendar.get(Calendar.MONTH) + 1;
		int currDay = calendar.get(Calendar.DAY_OF_MONTH);

		adapterLastMonth = new NumericWheelAdapter(context, 1, currMonth, "%d" + monthStr);
		adapterLastDay = new NumericWheelAdapter(context, 1, currDay, "%d" + dayStr);

		// Example: beforeyear 10 and futureYear 0 give a wheel from ten years back to the current
		// year, eleven items.
		this.minYear = currYear - beforeyear;
		this.maxYear = currYear + futureYear;
		yearWheelView.setViewAdapter(new NumericWheelAdapter(context, minYear, maxYear, "%d" + yearStr));
		yearWheelView.setCyclic(false);

		yearWheelView.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				yearWheelViewChanged(wheel.getCurrentItem());
				checkNeedScrollSubmit();
			}

		});

		monthWheelView = (WheelView) layout.findViewById(R.id.month);
		adapterMonth = new NumericWheelAdapter(context, 1, 12, "%d" + monthStr);
		monthWheelView.setViewAdapter(adapterMonth);
		monthWheelView.setCyclic(true);

		monthWheelView.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				int n_month = wheel.getCurrentItem() + 1;
				monthWheelViewChanged(n_month);

				checkNeedScrollSubmit();
			}

		});

		dayWheelView = (WheelView) layout.findViewById(R.id.day);
		dayWheelView.setViewAdapter(adapter31);
		dayWheelView.setCyclic(true);

		dayWheelView.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				checkNeedScrollSubmit();
			}

		});

		loadView(layout);
	}

	private void checkNeedScrollSubmit() {
		if (isScrollSubmit) {
			submitClick();
		}
	}

	/**
	 * 月份选择变化
	 * 
	 * @param n_month
	 */
	private void monthWheelViewChanged(int n_month) {
		// Only the current month of the last year gets the shortened day list; other months take
		// their full length from the map.
		int year = yearWheelView.getCurrentItem() + minYear;
		if (year == maxYear && n_month == currMonth) {
			dayWheelView.setViewAdapter(adapterLastDay);
		} else {
			if (monthDaysMap.containsKey(n_month)) {
				dayWheelView.setViewAdapter(monthDaysMap.get(n_month));
			}
		}
	}

	/**
	 * 年份选择变化
	 * 
	 * @param yearIndex
	 */
	private void yearWheelViewChanged(int yearIndex) {
		// February is rebuilt for the chosen year so its day count follows
		// DateUtils.getMonthLastDay, and the map entry is replaced before any month lookup.
		monthDaysMap.put(2, new NumericWheelAdapter(context, 1, DateUtils.getMonthLastDay(minYear + yearIndex, 2), "%d" + dayStr));

		if (yearIndex + minYear == maxYear) {
			monthWheelView.setViewAdapter(adapterLastMonth);
			if (monthWheelView.getCurrentItem() + 1 == currMonth) {
				dayWheelView.setViewAdapter(adapterLastDay);
			}

			isSetLast = true;
		} else if (isSetLast) {
			isSetLast = false;
			monthWheelView.setViewAdapter(adapterMonth);
			monthWheelViewChanged(monthWheelView.getCurrentItem() + 1);
		}
		// Applies February's new length if February is shown, unless it is the current month of
		// the last year, where the day limit takes precedence.
		if (yearWheelView.getCurrentItem() + minYear == maxYear && 2 == currMonth && monthWheelView.getCurrentItem() + 1 == 2) {
			dayWheelView.setViewAdapter(adapterLastDay);
		} else {
			if (monthDaysMap.containsKey(2)) {
				if (monthWheelView.getCurrentItem() + 1 == 2) {
					dayWheelView.setViewAdapter(monthDaysMap.get(2));
				}
			}
		}
	}

	public WheelDatePickerDialog setListener(WheelDatePickerDialogListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * 设置滚轮的默认值(非实际值）
	 * 
	 * @param year
	 *            滚轮默认年份
	 * @param month
	 *            滚轮默认月份
	 * @param day
	 *            滚轮默认日期
	 * @return 日期选择对象
	 */
	public WheelDatePickerDialog setValue(int year, int month, int day) {
		// Year is set and processed before month, and month before day, because each step swaps
		// the adapter that the next index is applied to.
		yearWheelView.setCurrentItem(year - minYear);
		yearWheelViewChanged(year - minYear);
		monthWheelView.setCurrentItem(month - 1);
		monthWheelViewChanged(month);

		dayWheelView.setCurrentItem(day - 1);

		return this;
	}

	@Override
	protected void cancelClick() {
		if (listener != null) {
			listener.OnCancel();
		}
	}

	@Override
	protected void submitClick() {
		if (listener != null) {
			int year = yearWheelView.getCurrentItem() + minYear;
			int month = monthWheelView.getCurrentItem() + 1;
			int day = dayWheelView.getCurrentItem() + 1;

			// 将超出当月天数的日期修正为当月最后一天
			if (month == 2) {
				// For February the limit comes from DateUtils.getMonthLastDay, so day 31 with a
				// 28-day February reports 28; the 30-day months only need 31 mapped to 30.
				if (day > DateUtils.getMonthLastDay(year, 2)) {
					day = DateUtils.getMonthLastDay(year, 2);
				}
			} else if (month == 4 || month == 6 || month == 9 || month == 11) {
				if (day == 31) {
					day = 30;
				}
			}
			listener.OnSelected(year, month, day);
		}
	}

	public interface WheelDatePickerDialogListener {
		public void OnCancel();

		public void OnSelected(int year, int month, int day);
	}
}
