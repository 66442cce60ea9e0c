package com.ty.xdd.chat.adapter;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.ty.api.Constant;
import com.ty.api.ConstantString;
import com.ty.api.utils.ImageLoaderUtils;
import com.ty.api.utils.SharedPreUtils;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.db.InviteMessgeDao;
import com.ty.xdd.chat.domain.InviteMessage;
import com.ty.xdd.chat.domain.InviteMessage.InviteMessageStatus;

import java.util.List;

/**
 * Rows of friend and group invitations. A friend invitation still open shows an agree button:
 * it accepts the invitation with the IM server, marks the stored message AGREED and then asks
 * the screen, through its handler (what 1, "xddId" = the inviter), to make the friendship on the
 * app server. A request to join the user's group shows one too: it lets the applicant into the
 * IM group and marks the message AGREED. Every other row shows what became of the invitation.
 * <p>
 * A friend invitation's reason is the greeting followed by "MyheaderIcon" and the inviter's head
 * icon path; the greeting is shown and the icon is used as the avatar.
 */
public class NewFriendsMsgAdapter extends ArrayAdapter<InviteMessage> {

    private static final String HEAD_ICON_MARK = "MyheaderIcon";

    private Context context;
    private Handler handler;
    private InviteMessgeDao messgeDao;

    public NewFriendsMsgAdapter(Context context, int textViewResourceId, List<InviteMessage> objects,
            Handler handler) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.handler = handler;
        messgeDao = new InviteMessgeDao(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.em_row_invite_msg, parent, false);
            holder = new Holder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.message = (TextView) convertView.findViewById(R.id.message);
            holder.agree = (Button) convertView.findViewById(R.id.agree);
            holder.status = (TextView) convertView.findViewById(R.id.user_state);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final InviteMessage msg = getItem(position);
        String reason = msg.getReason() == null ? "" : msg.getReason();
        String greeting = reason;
        String headIcon = null;
        int mark = reason.lastIndexOf(HEAD_ICON_MARK);
        if (mark >= 0) {
            greeting = reason.substring(0, mark);
            headIcon = reason.substring(mark + HEAD_ICON_MARK.length());
        }

        // Avatar: the icon sent with the invitation, else the one cached for the sender.
        String headUrl = null;
        if (!TextUtils.isEmpty(headIcon) && !"null".equals(headIcon)) {
            headUrl = Constant.HTTP_IMGHOST + headIcon;
        } else if (msg.getGroupId() == null) {
            headUrl = SharedPreUtils.getHeadIconByXddId(msg.getFrom());
        }
        if (headUrl == null) {
            holder.avatar.setImageResource(R.drawable.em_default_avatar);
        } else {
            ImageLoaderUtils.displayImage(context, headUrl.replace("\\", "/"), holder.avatar);
        }

        String groupName = TextUtils.isEmpty(msg.getGroupName()) ? msg.getGroupId() : msg.getGroupName();
        if (msg.getGroupId() != null) {
            holder.name.setText(groupName);
        } else {
            String alias = SharedPreUtils.getString(ConstantString.SPALIAS_BY_XDDID + msg.getFrom());
            holder.name.setText(TextUtils.isEmpty(alias) ? msg.getFrom() : alias);
        }

        holder.agree.setVisibility(View.GONE);
        holder.agree.setOnClickListener(null);
        holder.status.setVisibility(View.GONE);
        InviteMessageStatus status = msg.getStatus();
        if (status == InviteMessageStatus.BEINVITEED) {
            holder.message.setText(TextUtils.isEmpty(greeting) ? "请求加你为好友" : greeting);
            showAgree(holder, msg);
        } else if (status == InviteMessageStatus.AGREED) {
            holder.message.setText(greeting);
            showStatus(holder, "已同意");
        } else if (status == InviteMessageStatus.REFUSED) {
            holder.message.setText(greeting);
            showStatus(holder, "已拒绝");
        } else if (status == InviteMessageStatus.BEAGREED) {
            holder.message.setText("同意了你的好友请求");
        } else if (status == InviteMessageStatus.BEREFUSED) {
            holder.message.setText("拒绝了你的好友请求");
        } else if (status == InviteMessageStatus.BEAPPLYED) {
            holder.message.setText(msg.getFrom() + " 申请加入群：" + groupName);
            showAgree(holder, msg);
        } else if (status == InviteMessageStatus.GROUPINVITATION) {
            holder.message.setText(msg.getGroupInviter() + " 邀请你加入群：" + groupName);
        } else if (status == InviteMessageStatus.GROUPINVITATION_ACCEPTED) {
            holder.message.setText(msg.getFrom() + " 接受了你的群邀请");
        } else if (status == InviteMessageStatus.GROUPINVITATION_DECLINED) {
            holder.message.setText(msg.getFrom() + " 拒绝了你的群邀请");
        } else {
            holder.message.setText(greeting);
        }
        return convertView;
    }

    private void showAgree(Holder holder, final InviteMessage msg) {
        holder.agree.setVisibility(View.VISIBLE);
        holder.agree.setText("同意");
        holder.agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptInvitation(msg);
            }
        });
    }

    private void showStatus(Holder holder, String text) {
        holder.status.setVisibility(View.VISIBLE);
        holder.status.setText(text);
    }

    /**
     * Accepts on a worker thread; the results are handled on the handler's (main) thread.
     */
    private void acceptInvitation(final InviteMessage msg) {
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage("正在同意...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (msg.getGroupId() == null) {
                        EMClient.getInstance().contactManager().acceptInvitation(msg.getFrom());
                    } else {
                        EMClient.getInstance().groupManager().acceptApplication(msg.getFrom(), msg.getGroupId());
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();
                            msg.setStatus(InviteMessageStatus.AGREED);
                            ContentValues values = new ContentValues();
                            values.put(InviteMessgeDao.COLUMN_NAME_STATUS, InviteMessageStatus.AGREED.name());
                            messgeDao.updateMessage(msg.getId(), values);
                            notifyDataSetChanged();
                            if (msg.getGroupId() != null) {
                                return;     // a group member is made on the IM server alone
                            }

                            Message message = handler.obtainMessage(1);
                            Bundle bundle = new Bundle();
                            bundle.putString("xddId", msg.getFrom());
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                    });
                } catch (final HyphenateException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();
                            ToastUtils.show(context, "同意失败：" + e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    private static class Holder {
        ImageView avatar;
        TextView name;
        TextView message;
        Button agree;
        TextView status;
    }
}
