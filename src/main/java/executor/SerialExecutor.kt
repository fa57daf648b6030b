package executor

import java.util.ArrayDeque
import java.util.concurrent.Executor

// Этот класс позволит хранить задачи (Runnable) в очереди и
// вызывать их один за другим, передав ее дополнительному 
// (дочернему) исполнителю.

class SerialExecutor(private val executor: Executor) : Executor  { // Executor — общий интерфейс Java для исполнителей.
    private val tasks = ArrayDeque<Runnable>() 
    private var activeTask: Runnable? = null // Переменная, в которую записываем активную задачу (текущую задачу).
    
    private val lock = Any() // Добавим блокировку для исключения одновременного запуска функции из разных потоков.

    /**
     * Tasks run one at a time, in the order they were submitted, even when the child executor
     * itself runs tasks in parallel.
     */
    override fun execute(command: Runnable) {
        synchronized(lock) {
            tasks.offer(Runnable {
                try {
                    command.run()
                }
                finally {
                    // Runs in finally so the next queued task still starts when this command
                    // throws.
                    scheduleNext()
                }
            })
    
            // Only starts the chain when nothing is running; otherwise the running task's finally
            // picks up the new task.
            if (activeTask == null) {
                scheduleNext()
            }
        }
    }

    /**
     * Uses the same lock as execute, so adding a task and taking the next one never interleave.
     * Java monitors are reentrant, so calling this from execute is allowed.
     */
    fun scheduleNext() {
        synchronized(lock) {
            activeTask = tasks.poll() // Извлекаем заголовок очереди и удаляем элемент.
        
            activeTask?.let {
                executor.execute(it)
            }
        }
    }
}
