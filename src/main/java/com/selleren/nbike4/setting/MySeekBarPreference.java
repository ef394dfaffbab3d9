/*
 * A dialog preference for the speed value: when the dialog opens it reads the stored speed from
 * the "seek" shared preferences (default 10), sets a seek bar to it and echoes each move as "N
 * km/h". Only a positive close writes the bar's progress back, both to the same preferences and
 * through RidingSettings. The seekBar and speedText fields are set in onCreateDialogView and used
 * by the other callbacks, so those callbacks depend on a dialog view having been created first.
 */
package com.selleren.nbike4.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.selleren.nbike4.R;
import com.selleren.nbike4.other.RidingSettings;

public class MySeekBarPreference extends DialogPreference implements OnSeekBarChangeListener{

	/** 滑动条 */
	private SeekBar seekBar;
	/** 显示的速度 */
	private TextView speedText;
	/** 上下文 */
	Context context;
	
    /**
     * 在使用这种方式添加Preference布局的时候，必须提供这个构造器
     * @param context 上下文
     * @param attrs 属性集合
     */
    public MySeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected View onCreateDialogView() {
    	SharedPreferences prefs = context.getSharedPreferences("seek",Context.MODE_PRIVATE);
    	// 获得设置的速度
    	int seekNumber = prefs.getInt("speed", 10);
        // 获得滑动条布局
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.cur_seek_bar, null);
        // 获得滑动条和显示文本
        seekBar = (SeekBar) view.findViewById(R.id.seekBar1);
        speedText = (TextView) view.findViewById(R.id.tvSpeed);
        // 设置滑动条
        seekBar.setProgress(seekNumber);
        // Set directly because the listener is attached only after setProgress, so that call does
        // not update the text.
        speedText.setText(seekNumber + " km/h");
        // 改变滑动条监听
        seekBar.setOnSeekBarChangeListener(this);
        
        return view;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // 假如确定改变，Preference设置改变 
        if (positiveResult) {
        	// 获取滑动到的进度
            int progress = seekBar.getProgress();
        	// 设置中存储
            SharedPreferences myPrefs = context.getSharedPreferences("seek", Context.MODE_PRIVATE);
            Editor editor = myPrefs.edit();
            editor.putInt("speed", progress);
            // commit writes synchronously and returns whether it succeeded; that result is not
            // checked here.
            editor.commit();
            RidingSettings settings = RidingSettings.getInstance();     			
    		// 存储到数据库中
            settings.saveSpeed(progress);
        }
        
        // The superclass call runs for both outcomes, after any value is stored.
        super.onDialogClosed(positiveResult);
    }

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// 将进度显示在文本框中
        speedText.setText(progress + " km/h");

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
