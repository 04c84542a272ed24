/*
 * Activity for picking a map from a CoverFlow gallery and then buying it, unlocking it or starting
 * a race. Each selection stores the index and map id in GameData and calls updateState, which
 * draws either the normal view (record time, three prizes, lock, ranking badge) or the gold race
 * view. A tap on the selected item or the next button runs checks on RankingHelper's record time
 * and unlock state, and treats a record time of -1 as a map that must be bought. These checks lead
 * to buyMap, the unlock dialog, the gold ticket payment or startRace. centerView holds whichever
 * overlay sits at the center so that drags can hide it. mapTicker, a GoldTimeThread started in
 * onCreate, is destroyed on every exit path.
 */
package com.telmevex.car.view2d.selectmap;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telmevex.car.R;
import com.telmevex.car.main.BaseActivity;
import com.telmevex.car.main.RaceActivity;
import com.telmevex.car.play.goldrace.GoldRaceConfig;
import com.telmevex.car.report.Report;
import com.telmevex.car.thridparty.Fee;
import com.telmevex.car.thridparty.PayProduct;
import com.telmevex.car.view2d.dialog.ConfirmDialogBuilder;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.PlayerDataManager;
import com.telmevex.car.view2d.ranking.RankingHelper;
import com.telmevex.car.view2d.selectcar.SelectCar;
import com.telmevex.woo3d.audio.MusicPlayer;

public class SelectMap extends BaseActivity implements TouchStateListener {
    private CoverFlow coverFlow;

    /**
     * Set by back, startRace and onDestroy; while it is true, MapSelectedListener skips its sound
     * and refresh, so selection events that arrive during teardown do no further work.
     */
    boolean finishing;
    /**
     * Started in onCreate and destroyed on each exit path; MapSelectedListener passes it the
     * selected map id, and showGoldState asks it to refresh the gold time.
     */
    GoldTimeThread mapTicker;
    /**
     * The overlay now at the screen center (lock, ranking badge, gold question mark or gold
     * timer), or null; onTouchStateChanged hides it while dragging and shows it again on release.
     */
    private View centerView;
    /**
     * tryBuyMap checks this so that no purchase starts while this dialog is showing.
     */
    private Dialog buyMapDialog;
    /**
     * Created by showUnlockDialog; while it is showing, no second unlock dialog and no gold ticket
     * payment is started.
     */
    private Dialog unlockDialog;

    /**
     * The mission begun here is closed by MapPurchaseCallback as complete or failed, and on
     * success that callback unlocks the map through unlockMap.
     */
    private void buyMap(int mapId) {
        Report.Mission.begin("购买地图");

        Fee.getInstance().pay("Map", new MapPurchaseCallback(this, mapId));
    }

    /**
     * screenSwitching is set so the next onPause leaves the music playing across the switch to
     * SelectCar.
     */
    private void back() {
        // finishing is raised and the ticker stopped before SelectCar starts, so late selection
        // events do nothing.
        finishing = true;
        mapTicker.destroy();

        Intent intent = new Intent(getApplicationContext(), SelectCar.class);
        startActivity(intent);
        PlayerDataManager.screenSwitching = true;
        finish();
    }

    /**
     * 显示黄金比赛入场券
     */
    private void showGoldRaceTicket() {
        // Only success is acted on, by GoldTicketPurchaseCallback, which sets ticketRace and
        // starts the race.
        Fee.getInstance().pay("GoldRaceTicket", new GoldTicketPurchaseCallback(this));
    }

    /**
     * 尝试购买地图
     */
    private void tryBuyMap(int mapId) {
        // The purchase goes ahead when buyMapDialog is null or hidden, and is skipped only while
        // it is showing.
        if (buyMapDialog == null || !buyMapDialog.isShowing()) {
            buyMap(mapId);
        }
    }

    /**
     * 检测是否黄金比赛
     */
    private void checkGoldRace() {
        // A locked gold map shows the unlock dialog. An unlocked one asks for a ticket only when
        // its record time is positive, so a record time of 0 or below does nothing on a tap.
        if (RankingHelper.isUnlocked(GameData.mapId)) {
            if (RankingHelper.getRecordTime(GameData.mapId) > 0) {
                tryGoldTicket();
            }
        } else {
            showUnlockDialog();
        }
    }

    final void unlockMap(int mapId) {
        // If initRankings returns false, nothing else happens: no bonus money, no save and no lock
        // refresh.
        if (!RankingHelper.initRankings()) {
            return;
        }

        // Adds the 1,500,000 bonus that MapPurchaseCallback reports as its reward, then saves the
        // player data with it.
        GameData.money += 1500000;
        PlayerDataManager.savePlayerData(getApplicationContext());
        // View.post queues the lock refresh on the UI thread, whatever thread the payment callback
        // runs on.
        getWindow().getDecorView().post(new MapLockRefreshTask(this));
    }

    private void tryBuySelected() {
        // Only a normal map with record time -1 is offered for purchase; tapping any other normal
        // map does nothing.
        if (RankingHelper.getRecordTime(GameData.mapId) == -1) {
            tryBuyMap(GameData.mapId);
        }
    }

    final void startRace() {
        // Same teardown as back: mark finishing and stop the ticker before leaving.
        finishing = true;
        mapTicker.destroy();

        Intent intent = new Intent(getApplicationContext(), RaceActivity.class);
        // With CLEAR_TOP, an existing RaceActivity in the task is brought forward and the
        // activities above it are closed, instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();
    }

    private void showUnlockDialog() {
        // A dialog that was dismissed is rebuilt with a fresh listener; one still showing is left
        // alone.
        if (unlockDialog == null || !unlockDialog.isShowing()) {
            ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(this);
            confirmDialogBuilder.setListener(new UnlockDialogListener(this));

            unlockDialog = confirmDialogBuilder.create();
            unlockDialog.show();
        }
    }

    /**
     * 尝试展示黄金比赛入场券
     */
    private void tryGoldTicket() {
        // Holds back the ticket payment while the unlock dialog is on screen, so the two do not
        // start together.
        if (unlockDialog == null || !unlockDialog.isShowing()) {
            showGoldRaceTicket();
        }
    }

    private void initLayout() {
        // The screen width tier picks the layout and item spacing. Tiers 640 and 480 share the
        // middle layout with spacing 150 and 40. Any other tier throws, as CoverFlow's own setup
        // does.
        int screenType = RankingHelper.getScreenWidthTier();
        switch (screenType) {
            case 1040:
                setContentView(R.layout.select_map_big);
                coverFlow = (CoverFlow) findViewById(R.id.coverflow);
                coverFlow.setSpacing(280);
                break;
            case 640:
                setContentView(R.layout.select_map_middle);
                coverFlow = (CoverFlow) findViewById(R.id.coverflow);
                coverFlow.setSpacing(150);
                break;
            case 480:

                setContentView(R.layout.select_map_middle);
                coverFlow = (CoverFlow) findViewById(R.id.coverflow);
                coverFlow.setSpacing(40);
                break;
            default:
                throw new RuntimeException("screenType is error" + screenType);
        }
    }

    /**
     * 当前被选地图被点击
     */
    final void onSelectedMapClicked() {
        // Normal maps can only be bought from a tap; special ids go through checkGoldRace.
        if (!RankingHelper.isSpecialId(GameData.mapId)) {
            tryBuySelected();
        } else {
            checkGoldRace();
        }
    }

    /**
     * 更新黄金界面
     */
    private void updateGoldCenter() {
        // Hides every normal-map overlay, then shows the gold center. A locked map gets the locked
        // text and no gold count; an unlocked one has its count refreshed first and gets the gold
        // background.
        View view = findViewById(R.id.gold_center);
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.normal_center);

        findViewById(R.id.select_map_ranking).setVisibility(View.GONE);
        viewGroup.setVisibility(View.GONE);
        findViewById(R.id.select_map_map_lock).setVisibility(View.GONE);
        if (!RankingHelper.isUnlocked(GameData.mapId)) {
            view.setBackgroundResource(R.drawable.gold_center_text_2);
            findViewById(R.id.gold_num).setVisibility(View.GONE);
        } else {
            updateGoldNum();
            view.setBackgroundResource(R.drawable.select_map_gold_center);
            findViewById(R.id.gold_num).setVisibility(View.VISIBLE);
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 更新金钱数量
     */
    private void updateMoney() {
        // Draws the player's current money as digits in the money group.
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.select_map_money);
        RankingHelper.showNumber(viewGroup, getApplicationContext(), GameData.money, 1);
    }

    /**
     * 显示正常界面
     */
    private void showNormalCenter() {
        // Reverse of updateGoldCenter: hides the gold count, timer, gold center and question mark,
        // then shows the normal center group.
        View view = findViewById(R.id.gold_center);
        ViewGroup normalCenter = (ViewGroup) findViewById(R.id.normal_center);
        View goldText = findViewById(R.id.select_map_gold_wenhao);
        View goldTime = findViewById(R.id.show_gold_time);

        findViewById(R.id.gold_num).setVisibility(View.GONE);
        goldTime.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        goldText.setVisibility(View.GONE);

        normalCenter.setVisibility(View.VISIBLE);
    }

    /**
     * 根据上个界面的意图进行界面的显示
     */
    private void handleIntentState() {
        // The caller's state extra chooses an opening action: -1 opens the unlock dialog, 1 offers
        // the selected map for purchase, -2 offers the gold ticket. Extras without a state key
        // read as 0 and throw, as does any other value; with no extras at all, nothing happens.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            int state = bundle.getInt("state");
            switch (state) {
                case -1:
                    showUnlockDialog();
                    break;
                case 1:
                    tryBuyMap(GameData.mapId);
                    break;
                case -2:
                    tryGoldTicket();
                    break;
                default:
                    throw new RuntimeException("编号错误====" + state);
            }
        }
    }

    /**
     * 更新时间
     */
    @SuppressLint("UseValueOf")
    private void updateTimers() {
        // A record time of -1 is drawn as 0 on the four digit images; any other value is passed
        // through unchanged.
        long time = RankingHelper.getRecordTime(GameData.mapId);
        ImageView timer1 = (ImageView) findViewById(R.id.select_map_map_time_1);
        ImageView timer2 = (ImageView) findViewById(R.id.select_map_map_time_2);
        ImageView timer3 = (ImageView) findViewById(R.id.select_map_map_time_3);
        ImageView timer4 = (ImageView) findViewById(R.id.select_map_map_time_4);

        if (time != -1) {
            RankingHelper.showTimer4(timer1, timer2, timer3, timer4, time, 2);
        } else {
            RankingHelper.showTimer4(timer1, timer2, timer3, timer4, new
                    Long(0), 2);
        }
    }

    /**
     * 更新第1名的金额显示
     */
    private void updateOneMoney() {
        ViewGroup oneMoney = (ViewGroup) findViewById(R.id.select_map_one_money);
        // A negative prize for rank 1 is taken as a bad map index and throws instead of drawing a
        // negative number.
        int prize = RankingHelper.getPrize(GameData.mapId, 1);
        if (prize < 0) {
            throw new RuntimeException("地图索引错误！");
        }
        RankingHelper.showNumber(oneMoney, getApplicationContext(), prize, 1);
    }

    /**
     * 显示黄金比赛界面
     */
    private void showGoldState() {
        // Locked gold maps use the question-mark text as the center overlay. Unlocked ones show
        // the timer, with one caption for a record time of exactly 0 and another for any other
        // value, and the ticker refreshes that time.
        View goldText = findViewById(R.id.select_map_gold_wenhao);
        if (!RankingHelper.isUnlocked(GameData.mapId)) {
            goldText.setVisibility(View.VISIBLE);
            centerView = goldText;
        } else {
            goldText.setVisibility(View.GONE);
            goldText = findViewById(R.id.select_map_gold_text);
            if (RankingHelper.getRecordTime(GameData.mapId) == 0) {
                goldText.setBackgroundResource(R.drawable.select_map_can_gold_text);
            } else {
                goldText.setBackgroundResource(R.drawable.select_map_gold_counddown_text);
            }
            View goldTime = findViewById(R.id.show_gold_time);
            goldTime.setVisibility(View.VISIBLE);
            centerView = goldTime;
            mapTicker.updateGoldTime(GameData.mapId);
        }
        // Runs last in both branches: it hides the normal overlays and picks the gold background.
        updateGoldCenter();
    }

    /**
     * 更新金币数量
     */
    private void updateGoldNum() {
        ViewGroup goldNum = (ViewGroup) findViewById(R.id.gold_num);
        long goldNums = 0;
        // Only map ids 50, 51 and 52 have a stored last gold count; any other id shows 0.
        switch (GameData.mapId) {
            case 50:
                goldNums = GameData.mLastGetGoldNumRack50;
                break;
            case 51:
                goldNums = GameData.mLastGetGoldNumRack51;
                break;
            case 52:
                goldNums = GameData.mLastGetGoldNumRack52;
                break;
            default:
                break;
        }
        RankingHelper.showNumber(goldNum, getApplicationContext(), goldNums, 1);
    }

    /**
     * 更新地图锁定状态
     */
    final void updateLockView() {
        View lock = findViewById(R.id.select_map_map_lock);
        // The lock shows only for record time -1, and then it becomes the center overlay;
        // otherwise centerView is cleared.
        if (RankingHelper.getRecordTime(GameData.mapId) == -1) {
            lock.setVisibility(View.VISIBLE);
            centerView = lock;
        } else {
            lock.setVisibility(View.GONE);
            centerView = null;
        }
    }

    /**
     * 更新普通地图的界面状态
     */
    private void updateNormalState() {
        // Order matters for centerView: updateLockView sets it, then updateRanking overwrites it.
        // For example, a locked map (record -1) keeps ranking 0, which clears centerView, so after
        // a full refresh only a top-three badge is hidden on drag.
        updateTimers();
        updateOneMoney();
        updateTwoMoney();
        updateThreeMoney();
        updateLockView();
        updateRanking();
        showNormalCenter();
    }

    private void updateRanking() {
        // Ranking stays 0 when the record time is -1 and falls to the default case. Ranks 1 to 3
        // get a badge, and any other rank is hidden with centerView cleared.
        int ranking = 0;
        if (RankingHelper.getRecordTime(GameData.mapId) != -1) {
            ranking = RankingHelper.getRankingOf(GameData.mapId);
        }
        View ranking_view = findViewById(R.id.select_map_ranking);
        centerView = ranking_view;
        switch (ranking) {
            case 1:
                ranking_view.setBackgroundResource(R.drawable.select_map_ranking_first);
                ranking_view.setVisibility(View.VISIBLE);
                break;
            case 2:
                ranking_view.setBackgroundResource(R.drawable.select_map_ranking_second);
                ranking_view.setVisibility(View.VISIBLE);
                break;
            case 3:
                ranking_view.setBackgroundResource(R.drawable.select_map_ranking_third);
                ranking_view.setVisibility(View.VISIBLE);
                break;
            default:
                ranking_view.setVisibility(View.GONE);
                centerView = null;
                break;
        }
    }

    /**
     * 更新第2名的金额显示
     */
    private void updateTwoMoney() {
        ViewGroup twoMoney = (ViewGroup) findViewById(R.id.select_map_two_money);
        int prize = RankingHelper.getPrize(GameData.mapId, 2);
        if (prize < 0) {
            throw new RuntimeException("地图索引错误！");
        }
        RankingHelper.showNumber(twoMoney, getApplicationContext(), prize, 1);
    }

    /**
     * Third prize row, checked and drawn the same way as ranks 1 and 2.
     */
    private void updateThreeMoney() {
        ViewGroup threeMoney = (ViewGroup) findViewById(R.id.select_map_three_money);
        int prize = RankingHelper.getPrize(GameData.mapId, 3);
        if (prize < 0) {
            throw new RuntimeException("地图索引错误！");
        }
        RankingHelper.showNumber(threeMoney, getApplicationContext(), prize, 1);
    }

    @Override
    public void onTouchStateChanged(int touchEvent) {
        // CoverFlow.onTouchEvent sends 2 on each move and 1 on release; when there is no center
        // overlay, nothing changes.
        if (centerView != null) {
            // 2: 拖动中隐藏, 1: 抬起后恢复显示
            if (touchEvent == 2) {
                centerView.setVisibility(View.GONE);
            }

            if (touchEvent == 1) {

                centerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 根据地图类型刷新界面
     */
    protected void updateState() {
        // Called by MapSelectedListener after each selection: special ids get the gold view, all
        // others the normal view.
        if (RankingHelper.isSpecialId(GameData.mapId)) {
            showGoldState();
        } else {
            updateNormalState();
        }
    }

    // 返回按钮的监听方法
    public void back(View view) {
        back();
    }

    // 确定（下一步）按钮点击的监听方法
    public void next(View view) {
        // Decision order: a record time of -1 means the map must be bought first. Otherwise a
        // normal map races at once, while a gold map must be unlocked and then paid for with a
        // ticket, unless its record time is 0.
        if (RankingHelper.getRecordTime(GameData.mapId) != -1) {
            if (RankingHelper.isSpecialId(GameData.mapId)) {
                if (!RankingHelper.isUnlocked(GameData.mapId)) {
                    showUnlockDialog();
                } else {
                    if (RankingHelper.getRecordTime(GameData.mapId) != 0) {

                        tryGoldTicket();
                    } else {
                        // With record time 0 there is no payment: ticketRace just mirrors
                        // GameData.hasGoldTicket, which clears a true left by an earlier ticket
                        // purchase.
                        if(GameData.hasGoldTicket)
                            GoldRaceConfig.ticketRace = true;
                        else
                            GoldRaceConfig.ticketRace = false;
                        startRace();
                    }
                }
            } else {
                startRace();
            }
        } else {
            tryBuyMap(GameData.mapId);
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through back(), so it opens SelectCar instead of only
        // finishing.
        back();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Maps are loaded before rankings are built. initRankings runs when the Map product is
        // missing or its price in fen is not positive, and also when RankingHelper.ready is set.
        PlayerDataManager.loadMaps(getApplicationContext());
        PayProduct payProduct = Fee.getInstance().getPayProduct("Map");
        if (payProduct == null || payProduct.priceFen <= 0) {
            RankingHelper.initRankings();
        }

        if (RankingHelper.ready) {
            RankingHelper.initRankings();
        }

        // Must run before any use of coverFlow, since it is what assigns the field.
        initLayout();

        coverFlow.setAdapter(new MapAdapter(this));
        MapAdapter imageAdapter = new MapAdapter(this);
        coverFlow.setAdapter(imageAdapter);
        // Restores the last chosen map from GameData.currentStageIndex.
        coverFlow.setSelection(GameData.currentStageIndex);
        coverFlow.setAnimationDuration(100);
        // Acts on GameData.mapId as it stands when the activity opens.
        handleIntentState();
        coverFlow.setOnItemSelectedListener(new MapSelectedListener(this));
        coverFlow.setOnItemClickListener(new MapItemClickListener(this));
        updateMoney();
        // CoverFlow calls this listener on every move and release without a null check, so it has
        // to be registered before the first touch.
        coverFlow.setOnTouchStateListener(this);

        // Created last; stopped in back, startRace and onDestroy.
        mapTicker = new GoldTimeThread(this);
        mapTicker.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapTicker.destroy();
        // finishing is set here too, so selection events after destruction are ignored.
        finishing = true;
    }

    @Override
    protected void onPause() {
        // Music pauses unless screenSwitching was set by back(); the flag is cleared for the next
        // pause.
        if(!PlayerDataManager.screenSwitching)
            MusicPlayer.getInstance().pause();

        PlayerDataManager.screenSwitching = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Music is set and started only when nothing is playing, so music kept running across a
        // screen switch continues instead of restarting.
        if (!MusicPlayer.getInstance().isPlaying()) {
            MusicPlayer.getInstance().setMusic(R.raw.game_2d, true);
            MusicPlayer.getInstance().play();
        }
        super.onResume();
    }
}
