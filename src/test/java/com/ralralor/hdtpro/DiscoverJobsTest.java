/*
 * Robolectric tests drive the discover area, the posts feed and my posts, help, announcements,
 * customer service, dispute questions, the member summary, the recommend flow and PushReceiver,
 * and check both the screens and the StubServer's Store. Each test opens activities with open or
 * next, clicks views, then checks toasts, started intents, list rows or store rows such as talks,
 * leaveWords, disputes and users. Feed rows are found through waitForRow, layout and shows, which
 * lay the RecyclerView out by hand and match a row by its content text. The Contacts provider
 * feeds the invite flow two rows, and push with notification sends payload broadcasts and finds
 * the posted notification by its title.
 */
package com.ralralor.hdtpro;

import static com.ralralor.hdtpro.TestSupport.idle;
import static com.ralralor.hdtpro.TestSupport.nextStarted;
import static com.ralralor.hdtpro.TestSupport.started;
import static com.ralralor.hdtpro.TestSupport.text;
import static com.ralralor.hdtpro.TestSupport.waitForRows;
import static com.ralralor.hdtpro.TestSupport.waitForText;
import static com.ralralor.hdtpro.TestSupport.waitForToast;
import static com.ralralor.hdtpro.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralralor.hdtpro.mvp.module.LeaveMessageItem;
import com.ralralor.hdtpro.mvp.module.MemberListItem;
import com.ralralor.hdtpro.mvp.view.activity.ActivityHelpCenterHome;
import com.ralralor.hdtpro.mvp.view.activity.ActivityHome;
import com.ralralor.hdtpro.mvp.view.activity.ActivityKeFuServiceHome;
import com.ralralor.hdtpro.mvp.view.activity.ActivityKeFuWorkerService;
import com.ralralor.hdtpro.mvp.view.activity.ActivityLeaveMessageAddView;
import com.ralralor.hdtpro.mvp.view.activity.ActivityLeaveMessageHomeView;
import com.ralralor.hdtpro.mvp.view.activity.ActivityLogin;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyConsumeFanXian;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyMemberList;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyMembersManage;
import com.ralralor.hdtpro.mvp.view.activity.ActivityPlatFormHelpDetail;
import com.ralralor.hdtpro.mvp.view.activity.ActivityPlatFormHelpListView;
import com.ralralor.hdtpro.mvp.view.activity.ActivityRecommendToFriend;
import com.ralralor.hdtpro.mvp.view.activity.ActivityRedPackageList;
import com.ralralor.hdtpro.mvp.view.activity.ActivitySeekHelpFromDianXiaoErAskView;
import com.ralralor.hdtpro.mvp.view.activity.ActivitySeekHelpFromDianXiaoErDetailView;
import com.ralralor.hdtpro.mvp.view.activity.ActivitySeekHelpFromDianXiaoErListView;
import com.ralralor.hdtpro.mvp.view.activity.ActivityShuoShuioManageHome;
import com.ralralor.hdtpro.mvp.view.activity.ActivitySubmitShuoShuo;
import com.ralralor.hdtpro.mvp.view.activity.ActivitySysAnnounceDetail;
import com.ralralor.hdtpro.mvp.view.activity.ActivitySysAnnounceView;
import com.ralralor.hdtpro.mvp.view.fragment.FragmentNewFaXian;
import com.ralralor.hdtpro.mvp.view.fragment.FragmentNewMyShuoShuo;
import com.ralralor.hdtpro.receiver.PushReceiver;
import com.ralralor.hdtpro.util.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import stubserver.Store;
import stubserver.StubServer;
import test.ActivityContactList;
import test.ContactInfo;

/** Discover, posts, help, announcements, customer service, dispute help, members, recommending the app, push. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {
    /**
     * Set in setUp before each test; tests read its recorded request paths through
     * TestSupport.called.
     */
    private StubServer server;
    /**
     * The server's Store, which tests read and change directly to check or alter what the server
     * holds, for example removing a talk while its row is still on screen.
     */
    private Store store;

    /**
     * JUnit runs this before every test, so each test uses the server and store that
     * TestSupport.server() returns at that point.
     */
    @Before
    public void setUp() {
        server = TestSupport.server();
        store = server.store;
    }

    @Test
    public void discoverOpensFromTheMeTabWithItsBannerAndEntries() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        idle();
        home.findViewById(R.id.tv_faxian).performClick();
        // Tapping the Me tab's discover entry must start DiscoverActivity; next builds it from the
        // started intent.
        final DiscoverActivity discover = next(home, DiscoverActivity.class);
        // The banner's adapter is only set once its data arrives, so the page count is read after
        // the adapter is non-null.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager(discover).getAdapter() != null;
            }
        });
        // The two banner pages come from the seeded data; the posts entry must then start the
        // posts manage screen.
        assertEquals(2, pager(discover).getAdapter().getCount());
        discover.findViewById(R.id.tv_to_shuoshuo).performClick();
        started(discover, ActivityShuoShuioManageHome.class);
    }

    @Test
    public void feedLikesCommentsAndRepliesRefreshTheRow() {
        // User 2 has not liked post 1 yet, so popup item 0 is the like action and afterwards the
        // like line names user 1 and then user 2.
        TestSupport.loggedInAs("2", "lisi", "B0001");
        ActivityShuoShuioManageHome manage = open(ActivityShuoShuioManageHome.class);
        RecyclerView feed = feed(manage, 0);
        View row = waitForRow(feed, "今天的小吃真不错");

        // snsbtn opens a PopupWindow; item 0 is like or cancel, item 1 opens the comment dialog
        // that send fills in.
        row.findViewById(R.id.snsbtn).performClick();
        clickPopupItem(0);
        // The row is looked up again after each action because the RecyclerView may rebind or
        // replace its child views.
        row = waitForRow(feed, "今天的小吃真不错", R.id.zaninfotv, "♥ zhangsan，lisi");
        assertTrue(likes("1").contains(new JsonPrimitive("2")));

        row.findViewById(R.id.snsbtn).performClick();
        clickPopupItem(1);
        send("味道很好");
        row = waitForRow(feed, "今天的小吃真不错", R.id.commentList, "lisi:味道很好");

        // Clicking the first comment in the row turns the next send into a reply to that comment's
        // author, shown as replier, 回复, author, then text.
        ListView comments = (ListView) row.findViewById(R.id.commentList);
        comments.performItemClick(null, 0, 0);
        send("谢谢推荐");
        waitForRow(feed, "今天的小吃真不错", R.id.commentList, "lisi回复zhangsan:谢谢推荐");
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // Three stored comments: one seeded plus the comment and the reply added here (3 - 2 = 1).
        assertEquals(3, store.find("talks", "Id", "1").getAsJsonArray("Comments").size());
    }

    @Test
    public void aLikedPostIsUnlikedAndAVanishedPostShowsTheServersError() {
        // User 1 already likes post 1, so the popup's first item reads as cancel and clicking it
        // must empty post 1's Likes array.
        TestSupport.loggedInAs("1", "zhangsan", "");
        ActivityShuoShuioManageHome manage = open(ActivityShuoShuioManageHome.class);
        RecyclerView feed = feed(manage, 0);
        View row = waitForRow(feed, "今天的小吃真不错");
        row.findViewById(R.id.snsbtn).performClick();
        assertEquals("取消", popupItem(0).getText().toString());
        clickPopupItem(0);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return likes("1").size() == 0;
            }
        });
        // Passing null text makes shows expect the like line to be GONE once nobody likes the
        // post.
        waitForRow(feed, "今天的小吃真不错", R.id.zaninfotv, null);

        // Post 2 is removed from the store while its row is still shown, so the like request
        // reaches a post the server no longer has and the server's message must appear as a toast.
        store.list("talks").remove(store.find("talks", "Id", "2"));
        waitForRow(feed, "新店开张，欢迎光临").findViewById(R.id.snsbtn).performClick();
        clickPopupItem(0);
        waitForToast("说说不存在");
    }

    @Test
    public void myPostsListOnlyMineAndDeleteRemovesOne() {
        TestSupport.loggedInAs("1", "zhangsan", "");
        ActivityShuoShuioManageHome manage = open(ActivityShuoShuioManageHome.class);
        // Page 1 of the manage screen holds only user 1's posts; feed reads the fragment's view,
        // so the page is switched and idled first.
        manage.findViewById(R.id.myshuoshuorb).performClick();
        idle();
        final RecyclerView mine = feed(manage, 1);
        View row = waitForRow(mine, "今天的小吃真不错");
        // The seeded store gives user 1 two posts; deleting one must leave one row, remove talk 1
        // and keep talk 2.
        assertEquals(2, mine.getAdapter().getItemCount());
        row.findViewById(R.id.deleteBtn).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Running idle() inside the condition lets posted main-thread work from the delete
                // finish before each count check.
                idle();
                return mine.getAdapter().getItemCount() == 1;
            }
        });
        assertNull(store.find("talks", "Id", "1"));
        assertNotNull(store.find("talks", "Id", "2"));
    }

    @Test
    public void publishingAPostWithAPictureHeadsTheFeedAndMyPosts() throws Exception {
        TestSupport.loggedInAs("2", "lisi", "B0001");
        // An 8 by 8 RGB PNG is written into the public pictures directory before the photo picker
        // runs, giving it a file to choose.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "png", new File(pictures, "dish.png"));
        ActivityShuoShuioManageHome manage = open(ActivityShuoShuioManageHome.class);
        manage.findViewById(R.id.newshuoshuotv).performClick();
        final ActivitySubmitShuoShuo submit = next(manage, ActivitySubmitShuoShuo.class);
        ((EditText) submit.findViewById(R.id.shuoshuocontentet)).setText("周末一起去吃");
        submit.findViewById(R.id.addpictv).performClick();
        TestSupport.pickFirstPhoto();

        // The submit screen finishing marks success; the stored talk must carry user 2 as AddId
        // and exactly one attachment.
        submit.findViewById(R.id.submittv).performClick();
        TestSupport.waitForFinish(submit);
        assertEquals("发表说说成功", ShadowToast.getTextOfLatestToast());
        JsonObject talk = store.find("talks", "content", "周末一起去吃");
        assertEquals("2", talk.get("AddId").getAsString());
        assertEquals(1, talk.getAsJsonArray("AttachFileList").size());

        // A freshly opened manage screen loads both pages again, and the new post must be the top
        // row of the feed and of my posts.
        ActivityShuoShuioManageHome again = open(ActivityShuoShuioManageHome.class);
        assertEquals("周末一起去吃", firstContent(feed(again, 0)));
        again.findViewById(R.id.myshuoshuorb).performClick();
        idle();
        assertEquals("周末一起去吃", firstContent(feed(again, 1)));
    }

    @Test
    public void aPostTheServerRefusesStaysOnScreenWithItsMessage() {
        // User 99 is not among the seeded users, so the server refuses the post; the screen must
        // stay open and the latest dialog must no longer show.
        TestSupport.loggedInAs("99", "nobody", "");
        ActivitySubmitShuoShuo submit = open(ActivitySubmitShuoShuo.class);
        ((EditText) submit.findViewById(R.id.shuoshuocontentet)).setText("有人吗");
        submit.findViewById(R.id.submittv).performClick();
        waitForToast("用户不存在");
        assertFalse(submit.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyPostMessageAndQuestionAreRefusedOnScreen() {
        TestSupport.loggedInAs("1", "zhangsan", "");
        // The talk count is taken before the attempts so the later comparison shows no post was
        // stored.
        int talks = store.list("talks").size();
        ActivitySubmitShuoShuo submit = open(ActivitySubmitShuoShuo.class);
        ((EditText) submit.findViewById(R.id.shuoshuocontentet)).setText("   ");
        submit.findViewById(R.id.submittv).performClick();
        assertEquals("说说内容不能为空", ShadowToast.getTextOfLatestToast());

        // A message with detail but no title must be refused on screen.
        ActivityLeaveMessageAddView message = open(ActivityLeaveMessageAddView.class);
        ((EditText) message.findViewById(R.id.et_leavemessage_detail)).setText("没有标题");
        message.findViewById(R.id.rightedittv).performClick();
        assertEquals("请输入留言标题", ShadowToast.getTextOfLatestToast());

        // A question with a title but no description must be refused on screen.
        ActivitySeekHelpFromDianXiaoErAskView ask = open(ActivitySeekHelpFromDianXiaoErAskView.class);
        ((EditText) ask.findViewById(R.id.et_ques_title)).setText("商家不退款");
        ask.findViewById(R.id.rightedittv).performClick();
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());

        // idle() first, so any request that had been posted would have reached the store before
        // the counts are compared; 2 and 1 are the seeded message and dispute counts.
        idle();
        assertEquals(talks, store.list("talks").size());
        assertEquals(2, store.list("leaveWords").size());
        assertEquals(1, store.list("disputes").size());
    }

    @Test
    public void helpIsListedByKindAndShownInDetail() {
        ActivityHelpCenterHome center = open(ActivityHelpCenterHome.class);
        center.findViewById(R.id.tv_saler_wendacard).performClick();
        ActivityPlatFormHelpListView list = next(center, ActivityPlatFormHelpListView.class);
        // PullToRefreshListView wraps a plain ListView; rows are read and clicked on that inner
        // list.
        final ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv)).getRefreshableView();
        waitForRows(lv, 2);
        // Position 0 of the inner list is taken by a header, as getItem(1) returning the only data
        // row elsewhere shows, so position 1 is the first help entry.
        lv.performItemClick(null, 1, 1);
        ActivityPlatFormHelpDetail detail = next(list, ActivityPlatFormHelpDetail.class);
        waitForText(detail, R.id.tv_ques_title, "如何提现");
    }

    @Test
    public void announcementsListNewestFirstAndOpenTheirDetail() {
        ActivitySysAnnounceView list = open(ActivitySysAnnounceView.class);
        final ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv)).getRefreshableView();
        waitForRows(lv, 2);
        // Position 1 is the first data row, which must be the newest announcement; its detail
        // title and the HTML passed to the WebView by loadDataWithBaseURL are checked.
        lv.performItemClick(null, 1, 1);
        ActivitySysAnnounceDetail detail = next(list, ActivitySysAnnounceDetail.class);
        waitForText(detail, R.id.tv_title, "双十二活动");
        assertEquals("<p>12月12日全场满100减20</p>",
                shadowOf((WebView) detail.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void customerServiceDialsAnAgentAndListsALeftMessage() {
        TestSupport.loggedInAs("1", "zhangsan", "");
        ActivityKeFuServiceHome kefu = open(ActivityKeFuServiceHome.class);
        kefu.findViewById(R.id.tv_worker_service).performClick();
        ActivityKeFuWorkerService agent = next(kefu, ActivityKeFuWorkerService.class);
        // The agent's phone row must start an intent whose data is a tel: URI with the service
        // number.
        agent.findViewById(R.id.layout_kefutel).performClick();
        assertEquals("tel:400-000-0000", nextStarted(agent).getDataString());

        kefu.findViewById(R.id.tv_liu_yan).performClick();
        ActivityLeaveMessageHomeView mine = next(kefu, ActivityLeaveMessageHomeView.class);
        final ListView lv = ((PullToRefreshListView) mine.findViewById(R.id.lv)).getRefreshableView();
        // User 1 starts with one left message; after adding one the list must hold two with the
        // new title at position 1, the top data row.
        waitForRows(lv, 1);
        mine.findViewById(R.id.tv_to_leavemessage).performClick();
        final ActivityLeaveMessageAddView add = next(mine, ActivityLeaveMessageAddView.class);
        ((EditText) add.findViewById(R.id.et_leavemessage_title)).setText("退款进度");
        ((EditText) add.findViewById(R.id.et_leavemessage_detail)).setText("退款三天未到账");
        add.findViewById(R.id.rightedittv).performClick();
        TestSupport.waitForFinish(add);
        assertEquals("留言提交成功", ShadowToast.getTextOfLatestToast());

        ActivityLeaveMessageHomeView again = open(ActivityLeaveMessageHomeView.class);
        ListView lv2 = ((PullToRefreshListView) again.findViewById(R.id.lv)).getRefreshableView();
        waitForRows(lv2, 2);
        assertEquals("退款进度", ((LeaveMessageItem) lv2.getAdapter().getItem(1)).getLeaveWordsTitle());
    }

    @Test
    public void disputeQuestionIsAskedListedAndShownWithItsAnswer() {
        TestSupport.loggedInAs("1", "zhangsan", "");
        DiscoverActivity discover = open(DiscoverActivity.class);
        discover.findViewById(R.id.tv_to_qiuzhu_dianxiaoer).performClick();
        // The list is built with its own controller so the test can pause and stop it while the
        // ask screen runs and then start and resume it.
        ActivityController<ActivitySeekHelpFromDianXiaoErListView> controller =
                Robolectric.buildActivity(ActivitySeekHelpFromDianXiaoErListView.class, nextStarted(discover)).setup();
        ActivitySeekHelpFromDianXiaoErListView list = controller.get();
        final ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv)).getRefreshableView();
        waitForRows(lv, 1);

        list.findViewById(R.id.tv_seek_help).performClick();
        final ActivitySeekHelpFromDianXiaoErAskView ask = next(list, ActivitySeekHelpFromDianXiaoErAskView.class);
        // Stopping the list while the question is submitted means the new row only shows if the
        // list reloads when it is resumed.
        controller.pause().stop();
        ((EditText) ask.findViewById(R.id.et_ques_title)).setText("配送超时");
        ((EditText) ask.findViewById(R.id.et_ques_detail)).setText("外卖超时两小时");
        ask.findViewById(R.id.rightedittv).performClick();
        TestSupport.waitForFinish(ask);
        controller.start().resume();
        waitForRows(lv, 2);

        // Position 1 is the new unanswered question, whose answer WebView must be GONE; position 2
        // is the seeded answered question, whose answer header shows who replied and when.
        lv.performItemClick(null, 1, 1);
        ActivitySeekHelpFromDianXiaoErDetailView detail = next(list, ActivitySeekHelpFromDianXiaoErDetailView.class);
        waitForText(detail, R.id.tv_ques_detail, "外卖超时两小时");
        assertEquals(View.GONE, detail.findViewById(R.id.wv_ans_detail).getVisibility());

        lv.performItemClick(null, 2, 2);
        ActivitySeekHelpFromDianXiaoErDetailView answered = next(list, ActivitySeekHelpFromDianXiaoErDetailView.class);
        waitForText(answered, R.id.tv_ques_title, "商家拒绝退款");
        assertEquals("店小二于2026-12-04 09:00回复:", text(answered, R.id.tv_ans_man_info));
    }

    @Test
    public void myMembersAreCountedAndListedByLevel() {
        TestSupport.loggedInAs("2", "lisi", "B0001");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        idle();
        home.findViewById(R.id.mymembertv).performClick();
        ActivityMyMembersManage manage = next(home, ActivityMyMembersManage.class);
        // Level totals 2.50, 0.60 and 0.00 add up to the overall 3.10, and member counts 1, 1 and
        // 0 give 2.
        waitForText(manage, R.id.allfanxianvaluetv, "3.10");
        assertEquals("收益2.50元，共1人", text(manage, R.id.firstlevelmemberinfotv));
        assertEquals("收益0.60元，共1人", text(manage, R.id.secondlevelmemberinfotv));
        assertEquals("收益0.00元，共0人", text(manage, R.id.thirdlevelmemberinfotv));
        assertEquals("收益3.10元，共2人", text(manage, R.id.allmemberinfotv));

        manage.findViewById(R.id.myallmemberslayout).performClick();
        ActivityMyMemberList all = next(manage, ActivityMyMemberList.class);
        waitForRows(((PullToRefreshListView) all.findViewById(R.id.lv)).getRefreshableView(), 2);
        // The second-level list must hold the single second-level member, whose benefit equals
        // that level's 0.60 total.
        manage.findViewById(R.id.mysecondlevelmemberslayout).performClick();
        ActivityMyMemberList second = next(manage, ActivityMyMemberList.class);
        ListView lv = ((PullToRefreshListView) second.findViewById(R.id.lv)).getRefreshableView();
        waitForRows(lv, 1);
        MemberListItem member = (MemberListItem) lv.getAdapter().getItem(1);
        assertEquals("zhaoliu", member.getName());
        assertEquals("0.60", member.getBenefit());
    }

    @Test
    public void recommendingShowsMyQrCodeAndTextsTheInviteToChosenContacts() {
        TestSupport.loggedInAs("1", "zhangsan", "");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        idle();
        home.findViewById(R.id.recommendtofriendtv).performClick();
        final ActivityRecommendToFriend recommend = next(home, ActivityRecommendToFriend.class);
        // The QR code and the share text are checked only by the request paths the server
        // recorded.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestSupport.called(server, "Upload/ewm/1.png");
            }
        });
        assertEquals("zhangsan的专属二维码", text(recommend, R.id.erweimatiptv));
        recommend.findViewById(R.id.sharetv).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestSupport.called(server, "ClientApi/GetShardMessage");
            }
        });

        // Registers Contacts under the contacts authority and grants READ_CONTACTS so the contact
        // list's query is answered by its two rows.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        recommend.findViewById(R.id.invitecontacttv).performClick();
        // Started intents are a stack: the home screen's storage permission request lies under this one.
        final Intent[] toContacts = new Intent[1];
        // The peeked intent is taken only once it targets ActivityContactList, skipping the
        // permission request intent the existing comment describes.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                toContacts[0] = shadowOf(recommend).peekNextStartedActivity();
                return toContacts[0] != null && toContacts[0].getComponent() != null
                        && toContacts[0].getComponent().getClassName().equals(ActivityContactList.class.getName());
            }
        });
        // The invite text reaches the contact list as the shortmsgshareinfo extra and must pass
        // unchanged into the SMS intent as sms_body.
        assertEquals("zhangsan邀请你注册，消费即返现：http://www.shop.example/register?tj=zhangsan",
                toContacts[0].getStringExtra("shortmsgshareinfo"));
        final ActivityContactList contacts = Robolectric.buildActivity(ActivityContactList.class, toContacts[0]).setup().get();
        final ListView lv = (ListView) contacts.findViewById(R.id.contactlv);
        waitForRows(lv, 2);
        ContactInfo first = (ContactInfo) lv.getAdapter().getItem(0);
        // The first listed contact has sort letter L, matching the second provider row rather than
        // the first, so the list is not in provider order.
        assertEquals("L", first.getSortLetters());
        // Checking the item model directly marks it for sending; the SMS must go to that row's
        // number.
        first.setIsCheck(true);
        contacts.findViewById(R.id.sendshortmsgtv).performClick();
        Intent sms = nextStarted(contacts);
        assertEquals("smsto:13700000002", sms.getDataString());
        assertEquals(toContacts[0].getStringExtra("shortmsgshareinfo"), sms.getStringExtra("sms_body"));
    }

    @Test
    public void pushStoresTheClientIdForLoginAndNotifiesCashBackAndRedPackets() {
        Context app = RuntimeEnvironment.getApplication();
        Intent cid = new Intent().setComponent(new ComponentName(app, PushReceiver.class));
        // A broadcast with action 10002 carries the client id, which must be saved in shared
        // values under clientid.
        cid.putExtra("action", 10002);
        cid.putExtra("clientid", "cid-42");
        app.sendBroadcast(cid);
        idle();
        assertEquals("cid-42", CommonUtil.getShareValue("clientid", ""));

        ActivityLogin login = open(ActivityLogin.class);
        ((EditText) login.findViewById(R.id.accountet)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.passwordet)).setText("123456");
        login.findViewById(R.id.logintv).performClick();
        // Logging in must copy the saved client id into user 1's ClientId in the store.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JsonElement id = store.find("users", "UserId", "1").get("ClientId");
                return id != null && "cid-42".equals(id.getAsString());
            }
        });

        // The payload's Data.type picks the notification: type 1 builds its text from OrderNo and
        // fxz, type 2 from SenderType and Name, and each content intent targets its own list
        // screen.
        push(app, "{\"Data\":{\"type\":\"1\",\"OrderNo\":\"A1001\",\"fxz\":\"2.50\"}}");
        Notification cash = notification("消费返现");
        assertEquals("订单A1001，返现：2.50元", shadowOf(cash).getContentText().toString());
        assertEquals(ActivityMyConsumeFanXian.class.getName(),
                shadowOf(cash.contentIntent).getSavedIntent().getComponent().getClassName());
        push(app, "{\"Data\":{\"type\":\"2\",\"SenderType\":\"商家\",\"Name\":\"李记小吃\"}}");
        Notification red = notification("红包来啦");
        assertEquals("商家李记小吃发了一个红包，点击就抢！", shadowOf(red).getContentText().toString());
        assertEquals(ActivityRedPackageList.class.getName(),
                shadowOf(red.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void loginGatedEntriesOpenTheLoginScreen() {
        // With nobody logged in, the dispute-help and new-post entries must start the login
        // screen.
        DiscoverActivity discover = open(DiscoverActivity.class);
        discover.findViewById(R.id.tv_to_qiuzhu_dianxiaoer).performClick();
        started(discover, ActivityLogin.class);
        ActivityShuoShuioManageHome manage = open(ActivityShuoShuioManageHome.class);
        manage.findViewById(R.id.newshuoshuotv).performClick();
        started(manage, ActivityLogin.class);
        // Switching to my posts is refused while logged out: the pager stays on page 0 and a login
        // prompt is toasted.
        manage.findViewById(R.id.myshuoshuorb).performClick();
        assertEquals(0, ((ViewPager) manage.findViewById(R.id.shuoshuovp)).getCurrentItem());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    /** The platform's contacts provider with two phone numbers. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1, "王芳", "+8613700000001", "wang fang"});
            cursor.addRow(new Object[]{2, "李雷", "13700000002", "li lei"});
            return cursor;
        }

        /**
         * The type and write methods are no-ops returning null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * setup() drives the activity through create, start, resume and visible; idle() then lets its
     * posted work run.
     */
    private static <T extends Activity> T open(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    /**
     * TestSupport.open gets the current activity and the expected class of the next one; the
     * result is idled as in open.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        T activity = TestSupport.open(from, type);
        idle();
        return activity;
    }

    /**
     * The banner view holds its ViewPager as its first child.
     */
    private static ViewPager pager(DiscoverActivity discover) {
        return (ViewPager) ((ViewGroup) discover.findViewById(R.id.banner)).getChildAt(0);
    }

    /**
     * Reads a talk's Likes array straight from the store, so checks see the server's state rather
     * than the screen's.
     */
    private JsonArray likes(String talkId) {
        return store.find("talks", "Id", talkId).getAsJsonArray("Likes");
    }

    /** The post list of the manage screen's page (0 the feed, 1 my posts). */
    private static RecyclerView feed(ActivityShuoShuioManageHome manage, int page) {
        // Pages are told apart by fragment class, not by pager index, and the first fragment of
        // that class is used; its view must already exist.
        Class<?> type = page == 0 ? FragmentNewFaXian.class : FragmentNewMyShuoShuo.class;
        for (android.support.v4.app.Fragment f : manage.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) {
                return (RecyclerView) f.getView().findViewById(R.id.shuoshuorv);
            }
        }
        throw new AssertionError("no page " + page);
    }

    private static String firstContent(final RecyclerView rv) {
        // Each check lays the list out first; once it has more than one child, child 0's content
        // text is returned as the top row.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(rv);
                return rv.getChildCount() > 1;
            }
        });
        return ((TextView) rv.getChildAt(0).findViewById(R.id.contenttv)).getText().toString();
    }

    private static View waitForRow(RecyclerView rv, String content) {
        // viewId 0 means the row is accepted on its content text alone.
        return waitForRow(rv, content, 0, null);
    }

    /** The row of the post, once the given view of it shows the text (or is hidden, for null). */
    private static View waitForRow(final RecyclerView rv, final String content, final int viewId, final String text) {
        // The one-element array lets the anonymous Callable pass the matched row back out.
        final View[] row = new View[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Laying out on every check attaches child views for the adapter's current data
                // before they are scanned.
                layout(rv);
                for (int i = 0; i < rv.getChildCount(); i++) {
                    TextView c = (TextView) rv.getChildAt(i).findViewById(R.id.contenttv);
                    if (c != null && content.equals(c.getText().toString())) {
                        row[0] = rv.getChildAt(i);
                        // Several rows may share the content; the first whose view check also
                        // passes is returned.
                        if (viewId == 0 || shows(row[0].findViewById(viewId), text)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        return row[0];
    }

    private static boolean shows(View view, String text) {
        // null text asks for the view to be GONE, which is how an emptied like line is checked.
        if (text == null) {
            return view.getVisibility() == View.GONE;
        }
        if (view instanceof ListView) {
            ListView lv = (ListView) view;
            // Each adapter item is built anew with getView(i, null, lv), so matching does not
            // depend on which comment rows are laid out; a match still requires the list itself to
            // be VISIBLE.
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                View item = lv.getAdapter().getView(i, null, lv);
                if (text.equals(text(item, R.id.commenttv))) {
                    return view.getVisibility() == View.VISIBLE;
                }
            }
            return false;
        }
        // Any other view is treated as a TextView and must be VISIBLE with exactly the text.
        return view.getVisibility() == View.VISIBLE && text.equals(((TextView) view).getText().toString());
    }

    private static void layout(View v) {
        // Measures EXACTLY 480 wide and 4000 tall and lays out at that size; the tall box keeps
        // more rows attached than a phone-sized one would.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 4000);
    }

    private static TextView popupItem(int index) {
        // Takes the application's latest PopupWindow and indexes its content view's children, so 0
        // and 1 are its first two entries in layout order.
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return (TextView) ((ViewGroup) popup.getContentView()).getChildAt(index);
    }

    private static void clickPopupItem(int index) {
        popupItem(index).performClick();
        // idle() after the click lets the click's request and its result reach the screen before
        // the next check.
        idle();
    }

    /** Types into the comment dialog and sends. */
    private static void send(String text) {
        // The latest dialog is taken as the comment dialog, so no other dialog may open between
        // the popup click and this call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.commentet)).setText(text);
        dialog.findViewById(R.id.sendtv).performClick();
    }

    private static void push(Context app, String payload) {
        // Sends the payload as UTF-8 bytes under action 10001 to the same receiver component the
        // client-id broadcast uses, then idles so the notification is posted.
        Intent intent = new Intent().setComponent(new ComponentName(app, PushReceiver.class));
        intent.putExtra("action", 10001);
        intent.putExtra("payload", payload.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        app.sendBroadcast(intent);
        idle();
    }

    private static Notification notification(String title) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns the first posted notification whose content title equals the given title; throws
        // an AssertionError when none matches, so an absent notification fails here.
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (title.equals(shadowOf(n).getContentTitle().toString())) {
                return n;
            }
        }
        throw new AssertionError("no notification " + title);
    }
}
