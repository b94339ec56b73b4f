/*
 * Shows the user's profile and membership expiry and offers a grid of plans to buy. initView fills
 * the header, asks the server for the plan list and sets up the grid. onRequestSuccess flattens
 * every plan group's durations into the adapter and preselects the last one. The submit button's
 * text follows the adapter's selection, and a submit click hands that selection to a PayManager,
 * which shows the payment dialog.
 */
package com.beltara.imusic.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.base.BaseActivity;
import com.beltara.imusic.adapter.base.BaseAdapter;
import com.beltara.imusic.net.HttpUrlService;
import com.beltara.imusic.net.MusicUser;
import com.beltara.imusic.net.bean.BaseListResult;
import com.beltara.imusic.net.bean.UserInfo;
import com.beltara.imusic.net.bean.VipInfo;
import com.beltara.imusic.utils.ImageLoaderUtil;
import com.beltara.imusic.utils.PayManager;
import com.beltara.imusic.widget.GridMangerDecorator;
import com.prirara.callback.HttpRequestCallback;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Retrofit;

public class BuyVipActivity extends BaseActivity {
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_user_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_user_id)
    TextView tvId;
    @BindView(R.id.tv_exp_time)
    TextView tvExpTime;
    @BindView(R.id.rv_vip)
    RecyclerView rvVip;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    private VipAdapter adapter;
    private PayManager payManager;

    public static void open(Context context) {
        context.startActivity(new Intent(context, BuyVipActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_vip;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    /**
     * The header and the plan request come before the adapter is created; the request result is
     * handled in onRequestSuccess.
     */
    @Override
    protected void initView() {
        super.initView();

        initUserInfo();
        initExpTime();

        initImmersionBar(null, false);

        adapter = new VipAdapter(this, new BaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The ViewHolder updates the adapter's selectIndex before calling this listener,
                // so the button text and getSelectVip name the same plan.
                setSelectVipInfo(adapter.getItem(position));
            }
        });
        rvVip.setAdapter(adapter);
        rvVip.setLayoutManager(new GridLayoutManager(this, 2));
        rvVip.addItemDecoration(new GridMangerDecorator(this, 16));
    }

    private void setSelectVipInfo(VipInfo.DursBean vipBean) {
        // The price is treated as hundredths: 1800 becomes 18.00 after setScale, and dividing by
        // 100 keeps scale 2. Then stripTrailingZeros and toPlainString give "18". For 1000,
        // stripping gives 1E+1, which toPlainString prints as "10".
        BigDecimal price = new BigDecimal(vipBean.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP)
                .divide(BigDecimal.valueOf(100), BigDecimal.ROUND_HALF_UP);
        btnSubmit.setText(price.stripTrailingZeros().toPlainString() + "元 开通" + vipBean.getName());
    }

    private void initUserInfo() {
        UserInfo userInfo = MusicUser.getInstance().getUserInfo();
        tvNickname.setText(userInfo.getNickName());
        tvId.setText("（AzyID：" + userInfo.getId() + "）");
        ImageLoaderUtil.loadCircleImg(ivAvatar, R.mipmap.ic_default_user, userInfo.getAvatar());
    }

    private void initExpTime() {
        long expTime = MusicUser.getInstance().getServiceExpTime();
        // A value of zero or less shows the not-yet-member label. Otherwise the value is read as
        // epoch milliseconds and formatted in the device's default time zone.
        if (expTime <= 0) {
            tvExpTime.setText("暂未开通会员");
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            tvExpTime.setText(String.format("您的会员将于%s到期", format.format(new Date(expTime))));
        }

        getVipList();
    }

    private void getVipList() {
        // Request code 55 is how onRequestSuccess recognises this response; the string argument is
        // passed through unchanged.
        request(55, true, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle bundle) {
                return retrofit.create(HttpUrlService.class).getVipList("4");
            }
        });
    }

    @Override
    public void onRequestSuccess(Object obj, int requestCode, Bundle args) {
        switch (requestCode) {
            case 55:
                BaseListResult<VipInfo> result = (BaseListResult<VipInfo>) obj;
                List<VipInfo.DursBean> data = new ArrayList<>();
                // A null list or null durs is skipped, so, for example, groups with 2, null and 3
                // durations give 5 items. The last item is then selected in the adapter and shown
                // on the button. An empty result clears the grid and leaves the button text as it
                // was.
                if (result.getList() != null && !result.getList().isEmpty()) {
                    for (int i = 0; i < result.getList().size(); i++) {
                        List<VipInfo.DursBean> durs = result.getList().get(i).getDurs();
                        if (durs != null) {
                            data.addAll(durs);
                        }
                    }
                }
                adapter.setEntities(data);
                if (!data.isEmpty()) {
                    setSelectVipInfo(data.get(data.size()-1));
                }
                break;
            default:
                super.onRequestSuccess(obj, requestCode, args);
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                // Created on the first submit and reused for later ones.
                if (payManager == null) {
                    payManager = new PayManager(this,true);
                }

                VipInfo.DursBean vipBean = adapter.getSelectVip();
                // Nothing happens when the adapter has no selected plan.
                if(vipBean == null) {
                    return;
                }
                payManager.showPayDialog(vipBean.getVipDurId(), vipBean.getPrice(),vipBean.getName(), v);
                break;
        }
    }
}
