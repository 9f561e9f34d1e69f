/*
 * Lists flash posts with their text, remaining coin count, post time and a live countdown to each
 * post's clock value. Binding a row resets its collapsed text, colour and handlers, then passes
 * the clock value to the holder, which scales it to milliseconds and runs a CountDownTimer that
 * ticks once a second. Each holder owns at most one timer and cancels it before starting another,
 * so a recycled row stops updating for its former post. Sharing is handed to an optional listener
 * that receives the post id.
 */
package com.dorritor.vip.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorritor.vip.R;
import com.dorritor.vip.bean.FlashBean;
import com.dorritor.vip.utils.TimeUtils;

import java.util.List;

public class FlashAdapter extends RecyclerView.Adapter<FlashAdapter.NewsHolder> {

    private Context context;

    private List<FlashBean.Results.Post> newsBeanList;

    private String type;

    /**
     * Optional; without it, this adapter sets no click handler on the share view.
     */
    private OnShareImageListener onShareImageListener;

    public void setOnShareImageListener(OnShareImageListener onShareImageListener) {
        this.onShareImageListener = onShareImageListener;
    }

    public interface OnShareImageListener {
        void shareImage(String postId);
    }

    public FlashAdapter(Context context, List<FlashBean.Results.Post> newsBeanList, String type) {
        this.context = context;
        this.newsBeanList = newsBeanList;
        this.type = type;
    }

    @NonNull
    @Override
    public FlashAdapter.NewsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_v3, parent, false);
        return new NewsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsHolder holder, int position) {
        // Every bind starts collapsed at four lines, because a recycled view may still be expanded
        // from an earlier post.
        holder.content.setMaxLines(4);
        FlashBean.Results.Post bean = newsBeanList.get(position);
        holder.content.setText(bean.getPost_content());
        holder.bits.setText("剩余" + bean.getPost_coin());
        holder.time.setText(bean.getPost_time());
        // Highlighted posts ("1") get red text; the else branch restores the normal colour so a
        // recycled row does not stay red.
        if("1".equals(bean.getPost_highlight())){
            holder.content.setTextColor(Color.rgb(221, 0, 0));
        }else{
            holder.content.setTextColor(holder.content.getResources().getColor(R.color.colorPrimaryText));
        }
        holder.content.setOnClickListener(v -> {
            // Toggles between four lines and unlimited lines, using Integer.MAX_VALUE as the
            // expanded marker.
            if(holder.content.getMaxLines() == Integer.MAX_VALUE){
                holder.content.setMaxLines(4);
            }else{
                holder.content.setMaxLines(Integer.MAX_VALUE);
            }
        });
        holder.start(position, bean.getClock());
        if(onShareImageListener != null){
            holder.share.setOnClickListener(v ->onShareImageListener.shareImage(bean.getPost_id()));
        }
    }

    @Override
    public int getItemCount() {
        return newsBeanList.size();
    }

    public class NewsHolder extends RecyclerView.ViewHolder {

        private TextView time;
        private TextView share;
        private TextView content;
        private TextView bits;
        private TextView countdown;

        /**
         * At most one live timer per holder, kept so the next start() can cancel it.
         */
        private CountDownTimer countDownTimer;

        public NewsHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            share = itemView.findViewById(R.id.share);
            content = itemView.findViewById(R.id.content);
            bits = itemView.findViewById(R.id.bits);
            countdown = itemView.findViewById(R.id.countdown);
        }

        public void start(int position, long time) {
            // Scale a seconds-based timestamp up to milliseconds
            String timeStr = String.valueOf(time);
            // Appends digits until the value has 13; for example, 1234567890 (10 digits) becomes
            // 1234567890000 after three multiplications, while zero skips the loop and stays zero.
            while (time != 0 && timeStr.length() < 13) {
                time = time * 10L;
                timeStr = String.valueOf(time);
            }
            // A deadline at or before now hides both the countdown and the coin count and stops
            // any timer left from an earlier bind; a clock of zero always lands here.
            if (System.currentTimeMillis() >= time) {
                countdown.setVisibility(View.GONE);
                bits.setVisibility(View.GONE);
                countdown.setText("00:00:00");
                if (countDownTimer != null)
                    countDownTimer.cancel();
            } else {
                countdown.setVisibility(View.VISIBLE);
                bits.setVisibility(View.VISIBLE);
                // Cancelling first keeps an older timer from this holder writing into the same
                // countdown view.
                if (countDownTimer != null)
                    countDownTimer.cancel();
                // Shows the remaining time right away, before the timer starts ticking.
                countdown.setText(TimeUtils.INSTANCE.timeFormatter(time - System.currentTimeMillis()));
                // Counts the remaining milliseconds down in one-second steps; TimeUtils formats
                // each remainder for display.
                countDownTimer = new CountDownTimer(time - System.currentTimeMillis(), 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        countdown.setText(TimeUtils.INSTANCE.timeFormatter(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        countdown.setText("00:00:00");
                    }
                };
                countDownTimer.start();
            }
        }
    }
}
