/*
 * Lists PdfFile entries in two modes. Outside selection mode a tap opens the PDF in another app. A
 * long press starts a support action mode, and after that taps toggle rows in selectedFiles. The
 * action mode callback sets selectionMode and actionMode when created, and on destroy it clears
 * the selection and leaves selection mode. Its menu either deletes the selection after a confirm
 * dialog or shares it in one send intent. Each row's info button shows a dialog with name, path,
 * date and size.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.Flag;
import app.listeners.DeleteFilesListener;
import app.listeners.DismissDialogListener;
import app.models.PdfFile;
import app.utils.DateFormats;

import com.example.pdf.converter.R;
import com.example.pdf.converter.activities.GeneratedPDFActivity;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import soup.neumorphism.NeumorphCardView;

public class SelectableFileAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<PdfFile> files;
    /**
     * True only between onCreateActionMode and onDestroyActionMode; it decides whether a row tap
     * opens the file or toggles it.
     */
    public boolean selectionMode = false;
    /**
     * Holds PdfFile objects, matched by contains and remove through PdfFile.equals, so a selection
     * follows the file rather than its position.
     */
    public List<PdfFile> selectedFiles;
    /**
     * Set in onCreateActionMode and left in place after the mode ends.
     */
    public ActionMode actionMode;

    /**
     * Cast to GeneratedPDFActivity for dialogs, intents and deletes, so at runtime it must be that
     * activity.
     */
    public Flag listener;

    public SelectableFileAdapter(Context context, List<PdfFile> files, Flag listener) {
        this.selectedFiles = new ArrayList<>();
        this.context = context;
        this.files = files;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_file_items, parent, false));
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FileViewHolder vh = (FileViewHolder) holder;
        PdfFile file = files.get(position);

        vh.nameView.setText(file.name);
        // Selected rows are pressed and tinted materialSecond, and others are reset, because
        // holders are recycled.
        if (selectedFiles.contains(this.files.get(position))) {
            vh.rootCard.setPressed(true);
            vh.rootCard.setBackgroundColor(context.getResources().getColor(R.color.materialSecond));
        } else {
            vh.rootCard.setPressed(false);
            vh.rootCard.setBackgroundColor(context.getResources().getColor(R.color.material));
        }
        vh.dateView.setText(DateFormats.dateFormat.format(new Date(file.dateModified)));
        vh.sizeView.setText(file.getSizeText());
    }

    /**
     * Adds or removes f only while selectionMode is true, but the title update and auto-finish run
     * either way. Example: with two files selected, toggling one gives "1 selected". Toggling the
     * last gives "0 selected" and finishes the mode, whose destroy callback clears the list and
     * leaves selection mode. Every call redraws all rows.
     */
    public void toggleSelection(PdfFile f) {
        //Select Multiple file
        if (this.selectionMode) {
            if (selectedFiles.contains(f)) {
                selectedFiles.remove(f);
            } else {
                selectedFiles.add(f);
            }
        }
        if (this.actionMode != null) {
            this.actionMode.setTitle(selectedFiles.size() + " selected");
            if (selectedFiles.size() == 0) this.actionMode.finish();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView dateView;
        public TextView sizeView;
        public ImageView infoButton;
        public NeumorphCardView rootCard;

        public FileViewHolder(@NonNull View v) {
            super(v);
            nameView = v.findViewById(androidx.media.R.id.title);
            dateView = v.findViewById(R.id.date);
            sizeView = v.findViewById(R.id.size);
            infoButton = v.findViewById(androidx.media.R.id.info);
            rootCard = v.findViewById(R.id.rootlayout);

            infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileViewHolder viewHolder = FileViewHolder.this;
                    // The position is read at click time, so the file is the one this holder
                    // currently shows.
                    PdfFile pdfFile = viewHolder.getAdapter().files.get(viewHolder.getAdapterPosition());
                    GeneratedPDFActivity activity = (GeneratedPDFActivity) viewHolder.getAdapter().listener;
                    // File details dialog
                    Dialog dialog = new Dialog(activity);
                    dialog.setContentView(R.layout.file_info_dialog);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(false);
                    Window window = dialog.getWindow();
                    window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setGravity(Gravity.CENTER);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();
                    ((TextView) dialog.findViewById(R.id.name)).setText(pdfFile.name);
                    ((TextView) dialog.findViewById(R.id.path)).setText(pdfFile.path);
                    TextView lastModifiedView = dialog.findViewById(R.id.lastmodified);
                    // A new formatter built per click shows day, month and four-digit year
                    // separated by slashes, independent of the format used in the row.
                    DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                    lastModifiedView.setText(format.format(new Date(pdfFile.dateModified)));
                    ((TextView) dialog.findViewById(R.id.size)).setText(pdfFile.getSizeText());
                    // Views are looked up after show(), on the content set above.
                    dialog.findViewById(R.id.ok).setOnClickListener(new DismissDialogListener(activity, dialog));
                }
            });

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileViewHolder viewHolder = FileViewHolder.this;
                    // Outside selection mode a tap opens the file; inside it, the same tap toggles
                    // the row instead.
                    if (!viewHolder.getAdapter().selectionMode) {
                        PdfFile pdfFile = viewHolder.getAdapter().files.get(viewHolder.getAdapterPosition());
                        Activity activity = (GeneratedPDFActivity) viewHolder.getAdapter().listener;
                        File file = new File(pdfFile.path);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Above API 23 the file goes out as a FileProvider content URI under the
                        // package name plus ".provider", readable through the grant flag. On 23
                        // and below a plain file URI is used. Example: SDK 24 takes the provider
                        // branch, SDK 23 the file URI.
                        intent.setDataAndType(Build.VERSION.SDK_INT > Build.VERSION_CODES.M
                                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file)
                                : Uri.fromFile(file), "application/pdf");
                        try {
                            // ActivityNotFoundException is thrown when no installed app can handle
                            // the chooser intent.
                            activity.startActivity(Intent.createChooser(intent, "Open File"));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        viewHolder.getAdapter().toggleSelection(viewHolder.getAdapter().files.get(viewHolder.getAdapterPosition()));
                    }
                }
            });

            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Ignored while already selecting; returning true consumes the long press
                    // either way, so no click fires on release.
                    if (!selectionMode) {
                        // Requires the adapter's context to be an AppCompatActivity.
                        AppCompatActivity activity = (AppCompatActivity) context;
                        // Starting the mode runs onCreateActionMode, which turns selectionMode on,
                        // so the toggle below adds this row and the title reads "1 selected".
                        activity.startSupportActionMode(actionCallback);
                        FileViewHolder viewHolder = FileViewHolder.this;
                        viewHolder.getAdapter().toggleSelection(viewHolder.getAdapter().files.get(viewHolder.getAdapterPosition()));
                    }
                    return true;
                }
            });
        }

        final SelectableFileAdapter getAdapter() {
            return SelectableFileAdapter.this;
        }
    }

    /**
     * One callback instance serves every long press, and its methods follow the action mode's
     * lifecycle.
     */
    public ActionMode.Callback actionCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            try {
                selectionMode = true;
                SelectableFileAdapter.this.actionMode = mode;
                mode.getMenuInflater().inflate(R.menu.action_menu, menu);
                // Reuses the shared action_menu but hides the more and info items, leaving delete
                // and share.
                menu.findItem(R.id.a_More).setVisible(false);
                menu.findItem(R.id.action_get_info).setVisible(false);
            } catch (Exception e) {
                // A failure while building the menu is only logged, and true is still returned, so
                // the mode starts anyway.
                e.printStackTrace();
            }

            return true;
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int id = item.getItemId();

            // Context.getColor needs API 23, which is why this method carries the RequiresApi
            // annotation.
            item.getIcon().setTint(context.getColor(R.color.material));

            if (id == R.id.action_delete) {
                GeneratedPDFActivity activity = (GeneratedPDFActivity) listener;
                // Only a confirm dialog is shown here. Deleting is left to DeleteFilesListener,
                // which gets the activity and selectedFiles, and the mode stays open meanwhile.
                new AlertDialog.Builder(activity).setTitle("Are you sure you want to delete this Image?")
                        .setPositiveButton(activity.getString(R.string.action_delete), new DeleteFilesListener(activity, selectedFiles))
                        .setNegativeButton(activity.getString(R.string.action_cancle), null).show();
            } else if (id == R.id.action_share) {
                GeneratedPDFActivity activity = (GeneratedPDFActivity) listener;
                // One URI per selected file, in selection order.
                ArrayList<Uri> uris = new ArrayList<>();
                for (int i = 0; i < selectedFiles.size(); i++) {
                    File file = new File(selectedFiles.get(i).path);
                    // The same cutoff as when opening a single file.
                    uris.add(Build.VERSION.SDK_INT > Build.VERSION_CODES.M
                            ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file)
                            : Uri.fromFile(file));
                }
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setType("application/pdf");
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    // A failure to start the chooser is only logged, and the mode is still
                    // finished below.
                    activity.startActivity(Intent.createChooser(intent, "Share Images...."));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This assumes activity.adapter is this adapter and its action mode is still
                // active.
                activity.adapter.actionMode.finish();
            }
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Nothing in the menu changes after creation, so false tells the framework no update
            // was made.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing before the redraw removes the selection shading from every row whenever the
            // mode ends.
            selectedFiles.clear();
            notifyDataSetChanged();
            selectionMode = false;
            mode.finish();
        }
    };
}
