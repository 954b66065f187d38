package app.lottery

import androidx.lifecycle.ViewModel
import org.sytavik.wbpalmstar.uex11818.base.model.repository.TaskRepository

/**
 * The task view model: AppContainer gives it the task repository. No screen reads a member of it
 * yet; the constructor is the one AppContainer.create calls.
 */
class ViewModelTask(
    private val taskRepository: TaskRepository
) : ViewModel()
